/*
 * Routes one-argument callbacks from the offers screen to handlers on OffersActivity. The int mode
 * is fixed at construction and selects a single handler. Handlers cover view clicks, dialog button
 * setup, payment choice, billing and activity results, errors and close events. Most handlers end
 * the activity through finishWithResult or finishCanceled, each passing its own result arguments.
 * Others update the result card or launch view-model tasks.
 */
package valvovia

import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R

import kotlin.jvm.functions.Function1
import androidx.lifecycle.viewModelScope

class OffersCallback private constructor(
    val mode: Int,
    val activity: OffersActivity
) : Function1<Any?, Any?> {

    /**
     * Mode 17 has no branch of its own, so this instance reaches the else branch and handles watch
     * clicks.
     */
    constructor(activity: OffersActivity, binding: OfferResultBinding) : this(17, activity)

    constructor(activity: OffersActivity, i: Int) : this(i, activity)

    /**
     * Each mode casts the argument to the type its handler expects, so an argument of another type
     * throws ClassCastException. The return value is always Unit.
     */
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                onClose((o as CloseEvent))
            }

            1 -> {
                onFinishClick((o as View))
            }

            2 -> {
                onResultClick((o as View))
            }

            3 -> {
                onFinishClick((o as View))
            }

            4 -> {
                onCancelClick((o as View))
            }

            5 -> {
                onError((o as Throwable))
            }

            6 -> {
                onConfirmResult((o as Boolean?))
            }

            7 -> {
                onFinishClick((o as View))
            }

            8 -> {
                onFinishClick((o as View))
            }

            9 -> {
                applyContinueButtons((o as DialogModel))
            }

            10 -> {
                onPaymentChoice((o as PaymentChoice))
            }

            11 -> {
                onFinishClick((o as View))
            }

            12 -> {
                onSubscription((o as SubscriptionState))
            }

            13 -> {
                onContent((o as PlayerDataSource))
            }

            14 -> {
                onActivityResult((o as IntentEvent))
            }

            15 -> {
                applySettingsButtons((o as DialogModel))
            }

            16 -> {
                onBillingResult((o as BillingResult2?))
            }

            else -> {
                onWatchClick((o as View))
            }
        }

        return Unit
    }

    private fun applyContinueButtons(dialog: DialogModel) {
        dialog.positiveText = (activity.getString(R.string.continue_btn_ok))
        dialog.negativeText = (activity.getString(R.string.continue_btn_start))
    }

    private fun applySettingsButtons(error: DialogModel) {
        error.positiveText = (activity.getString(R.string.start_err_btn_nogsop_nostb_tosettings))
        error.negativeText = (activity.getString(R.string.action_ok))
        error.cancelable = (false)
        error.dismissible = (false)
    }

    private fun onPaymentChoice(result: PaymentChoice) {
        val c = activity
        val a = result.selected
        // Pairs the view model's paymentOffer with the method picked in the choice and starts the
        // payment with both.
        c.startPayment(PaymentParams(c.viewModel().paymentOffer, a))
    }

    private fun onActivityResult(result: IntentEvent) {
        val c = activity
        val resultCode = result.resultCode
        val data: Intent? = result.data
        // Result code 2 removes the "OffersBottomSheetDialog" fragment if it is present. It then
        // shows the result layout and sets the message text, which is hidden when the extra is
        // absent. Last, it hands the payment method type to a view-model task, and that type is
        // null when no intent data came back.
        if (resultCode == 2) {
            val a = c.binding()
            val s = data?.getStringExtra("purchase_message_result_key")
            val type: StatisticsPaymentMethodType? = if (data != null) {
                CommonUtils.getSerializableCompat(
                    data,
                    "purchase_payment_method_result_key",
                    StatisticsPaymentMethodType::class.java
                ) as StatisticsPaymentMethodType?
            } else null
            val ph: FragmentRegistry = c.fragments()
            val f: Fragment? = ph.findByTag("OffersBottomSheetDialog")
            if (f != null) {
                val ih: FragmentRemoval = FragmentRemoval(ph)
                ih.remove(f)
                ih.commit()
            }
            a.resultLayout.setVisibility(0)
            ViewUtils.setTextOrHide(a.resultMessage.text, s)
            val viewModel: OffersViewModel = c.viewModel()
            CommonUtils.launchTask(
                viewModel.viewModelScope,
                null,
                null,
                SharedSuspendLambda(viewModel, type, null, 27),
                3
            )
        } else if (resultCode == 3 || resultCode == 4) {
            // Codes 3 and 4 hide the result layout. On the subscriptions target they reload offers
            // behind a loading state, and on any other target they finish the activity.
            c.binding().resultLayout.setVisibility(8)
            if (c.currentTarget() is SubscriptionsTarget) {
                c.showLoading()
                val viewModel = c.viewModel()
                CommonUtils.launchTask(
                    viewModel.viewModelScope,
                    null,
                    null,
                    OffersReloadTask(viewModel, null, 1),
                    3
                )
            } else {
                OffersActivity.finishWithResult(c, null, null, 7)
            }
        } else {
            // Every other result code, including an unknown one, cancels the activity.
            OffersActivity.finishCanceled(c)
        }
    }

    private fun onContent(result: PlayerDataSource) {
        val c = activity
        OffersActivity.finishWithResult(c, result, null, 6)
    }

    private fun onSubscription(result: SubscriptionState) {
        val c = activity
        OffersActivity.finishWithResult(c, null, result, 5)
    }

    private fun onFinishClick(result: View) {
        val c = activity
        OffersActivity.finishWithResult(c, null, null, 7)
    }

    private fun onCancelClick(result: View) {
        val c = activity
        OffersActivity.finishCanceled(c)
    }

    /**
     * Opens the view model's content when it is set, and otherwise finishes the same way as
     * onFinishClick.
     */
    private fun onWatchClick(result: View) {
        val c = activity
        val content: PlayerDataSource? = c.viewModel().content
        if (content != null) {
            c.openContent(content)
        } else {
            OffersActivity.finishWithResult(c, null, null, 7)
        }
    }

    private fun onResultClick(result: View) {
        val c = activity
        OffersActivity.finishWithResult(c, null, null, 3)
    }

    private fun onError(error: Throwable) {
        val c = activity
        c.showError(error)
    }

    /**
     * A stored subscription result is returned on close, and without one the activity is
     * cancelled.
     */
    private fun onClose(result: CloseEvent) {
        val c = activity
        val r: SubscriptionState? = c.subscriptionResult
        if (r != null) {
            OffersActivity.finishWithResult(c, null, r, 5)
        } else {
            OffersActivity.finishCanceled(c)
        }
    }

    /**
     * Only BillingSuccess fills the result card, and BillingError cancels. A null result or any
     * other subtype changes nothing.
     */
    private fun onBillingResult(r: BillingResult2?) {
        val c = activity
        if (r is BillingSuccess) {
            val title = r.title
            val c1 = c.binding().resultCard
            c1.titleText.setText(title)
            val a = c.binding().resultCard.actionButton as Button
            // Movie, series and channel targets get a watch label, and any other target gets the
            // back-to-subscriptions label. Channel and subscriptions targets then bind modes 7 and
            // 8, and both of those modes finish the activity.
            a.setText(
                c.getString(
                    when (c.viewModel().target) {
                        is MovieTarget -> R.string.watch_movie
                        is SeriesTarget -> R.string.watch_series
                        is ChannelTarget -> R.string.watch_channel
                        else -> R.string.back_my_subscriptions
                    }
                )
            )
            // The target types form a closed set, so every case is handled here
            when (c.viewModel().target) {
                is MovieTarget -> c.bindWatchButton(c.viewModel().content)
                is SeriesTarget -> c.bindWatchButton(c.viewModel().content)
                is ChannelTarget -> c.bindClick(a, OffersCallback(c, 7))
                is SubscriptionsTarget -> c.bindClick(a, OffersCallback(c, 8))
            }
            val options = c.viewModel().purchaseOptions.latest() as PurchaseOptions?
            val resources: Resources = c.getResources()
            val s = ResultUtils.format(
                resources,
                options,
                false
            )
            // The details line keeps its previous text when the purchase options cannot be
            // formatted.
            if (s != null) {
                c1.detailsText.setText(s)
            }
            val frameLayout: FrameLayout = c1.container as FrameLayout
            frameLayout.setVisibility(0)
            c.renderOffer(c.viewModel().target, c.viewModel().selectedOffer, null)
        } else if (r is BillingError) {
            OffersActivity.finishCanceled(c)
        }
    }

    /**
     * Only true shows the info dialog. False or null launches the offer-selection task, and that
     * happens only when an offer is selected.
     */
    private fun onConfirmResult(result: Boolean?) {
        val c = activity
        val d: Boolean = result == true
        val c1: OffersActivity = c
        if (d) {
            OffersInfoDialog().showIn(c1.fragments(), null)
        } else {
            val viewModel: OffersViewModel = c1.viewModel()
            val offer: OfferSelection? = viewModel.selectedOffer
            if (offer != null) {
                CommonUtils.launchTask(
                    viewModel.viewModelScope,
                    null,
                    null,
                    OfferSelectionTask(viewModel, null, offer, c1, null),
                    3
                )
            }
        }
    }
}
