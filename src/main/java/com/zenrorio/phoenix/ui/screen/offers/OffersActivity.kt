/*
 * Runs the offers flow: it opens an offers bottom sheet, then reacts to the sheet's events, the
 * view models' LiveData states and the card purchase screen's answer until it finishes with an
 * OffersResult under RESULT_KEY. A chosen offer either goes to the in-app purchase in
 * OffersViewModel, or becomes CardPurchaseData that opens PurchaseActivity, whose returned
 * PurchaseDetails are handed to OffersViewModel.onCardPurchaseResult. Loading removes the sheet
 * and shows the progress views. Errors are reported to analytics and shown in action dialogs whose
 * button answers come back over EventBus, which is registered only between onResume and onPause.
 * Each finish the code triggers goes through setResultAndFinish, as a NotPurchasedResult or as a
 * PurchasedResult built by finishWithOptions from a bit mask.
 */
package com.zenrorio.phoenix.ui.screen.offers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.google_billing.exceptions.NoInternetException
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseActivity
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.AcOffersBinding
import com.zenrorio.walle.DrmException
import common.Resource
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import valvovia.BaseActivity
import valvovia.DialogActionEvent
import valvovia.NotPurchasedResult
import valvovia.OffersEvent
import valvovia.OffersResult
import valvovia.OffersRouter
import valvovia.OffersViewModel
import valvovia.PaymentAnalytics
import valvovia.PaymentAnalyticsScreen as StatisticsScreen
import valvovia.PurchasableContent
import valvovia.PurchaseDetails
import valvovia.PurchaseStatisticsParams
import valvovia.PurchasedResult
import valvovia.ResumableContent
import valvovia.SharedOffersViewModel
import valvovia.SubscriptionViewModel
import valvovia.OffersBottomSheetFragment
import valvovia.actionDialog
import valvovia.getErrorMessage
import valvovia.toOfferInfo

class OffersActivity : BaseActivity() {

    companion object {
        /**
         * The caller reads the OffersResult under this key, which is the class's qualified name
         * plus ".RESULT", for example
         * "com.zenrorio.phoenix.ui.screen.offers.OffersActivity.RESULT".
         */
        val RESULT_KEY = OffersActivity::class.qualifiedName + ".RESULT"

        /** The purchase screen's result extra: the bought offer's PurchaseDetails. */
        const val PURCHASE_RESULT = "PURCHASE_DETAILS"
    }

    /**
     * Missing extras become an empty Bundle, so the view model always receives a non-null Bundle
     * parameter.
     */
    val viewModel: OffersViewModel by viewModel { parametersOf(intent.extras ?: Bundle()) }

    val sharedViewModel: SharedOffersViewModel by viewModel()

    /** The offers sheet's (OffersBottomSheetFragment's) purchase state over this screen's purchase flow. */
    val subscriptionViewModel: SubscriptionViewModel by viewModel { parametersOf(viewModel.offerData) }

    val rootBinding: AcOffersBinding by viewBinding(AcOffersBinding::bind, R.id.root)

    /**
     * LazyThreadSafetyMode.NONE does no locking, so this may only be touched from one thread;
     * every use here is in UI callbacks on the main thread.
     */
    val analytics: PaymentAnalytics by lazy(LazyThreadSafetyMode.NONE) { PaymentAnalytics(get(), get()) }
    // The purchase screen answers with the bought offer (PurchaseActivity.RESULT_KEY).
    val resultLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.onCardPurchaseResult(result.data?.let { IntentCompat.getParcelableExtra(it, PURCHASE_RESULT, PurchaseDetails::class.java) })
    }

    var router: OffersRouter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rootBinding binds by finding R.id.root, so the layout must be set before any rootBinding
        // access below.
        setContentView(R.layout.ac_offers)
        // The loading view takes the touches meant for the screen under it.
        rootBinding.loadingView.isClickable = true

        rootBinding.toolbar.setNavigationOnClickListener { finishOnBack() }
        // The toolbar arrow and the system back both end the flow as not purchased and not
        // cancelled.
        onBackPressedDispatcher.addCallback(this) { finishOnBack() }
        // The sheet is shown before the observers start; after recreation the fragment manager
        // restores it, and showBottomSheet skips it then.
        showBottomSheet()

        viewModel.inAppPurchaseState.observe(this) { renderInAppPurchaseState(it) }
        viewModel.promoCodeState.observe(this) { rootBinding.toolbar.subtitle = it }
        viewModel.primaryButtonsState.observe(this) { renderPrimaryButtons(it) }
        viewModel.needUserInputEmailState.observe(this) { renderNeedUserInputEmailState(it) }
        viewModel.purchaseErrorState.observe(this) { renderPurchaseErrorState(it) }
        // lifecycleScope keeps collecting until the activity is destroyed, so sheet events are
        // handled even while the screen is paused.
        lifecycleScope.launch { sharedViewModel.events.collect { onSheetEvent(it) } }
        viewModel.cardPurchaseData.observe(this) { navigateToCardPurchaseActivity(it) }
        viewModel.cardSuccessPurchaseState.observe(this) { renderCardSuccessPurchase(it) }
        // The sheet's purchase: its chosen offer by card, or the sheet left unpaid.
        subscriptionViewModel.cardPurchaseData.observe(this) { navigateToCardPurchaseActivity(it) }
        // dismissedByUser becomes the result's isCancelled flag.
        subscriptionViewModel.purchaseFlag.observe(this) { finishNotPurchased(it.dismissedByUser) }

        // A missing boolean in the result Bundle reads as false, which means not cancelled.
        supportFragmentManager.setFragmentResultListener("prefix_key_312", this) { _, result ->
            finishNotPurchased(result.getBoolean("prefix_key_312"))
        }
    }

    // The dialogs' buttons arrive on the EventBus (onDialogAction) while the screen is in front.
    override fun onResume() {
        super.onResume()
        // Registering a subscriber that is already registered makes EventBus throw, so the check
        // keeps repeated resumes harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // Answers from dialogs are not received while another screen is in front.
        EventBus.getDefault().unregister(this)
    }

    fun finishOnBack() = finishWithDefaultResult(this)

    /**
     * The result carries the request data this screen was opened with, so the caller can match it.
     */
    fun finishNotPurchased(isCancelled: Boolean) = setResultAndFinish(NotPurchasedResult(viewModel.requestData, isCancelled))

    /**
     * The when is an expression, so it must cover every OffersEvent subtype handled here.
     */
    fun onSheetEvent(event: OffersEvent) = when (event) {
        // A guest's choice (status 1001) goes to the sheet's purchase, which asks to sign in first.
        is OffersEvent.OfferSelected -> if (subscriptionViewModel.statusCode == 1001) (supportFragmentManager.findFragmentByTag("OffersBottomSheetDialog") as? OffersBottomSheetFragment)?.startPurchase(event.offer) else viewModel.selectOffer(event.offer)
        // Closing the sheet counts as leaving without a purchase, the same as pressing back.
        OffersEvent.Closed -> finishWithDefaultResult(this)
    }

    /**
     * Loading removes the sheet and shows progress, and any other state hides progress; Error and
     * Success then add their own step.
     */
    fun renderInAppPurchaseState(state: Resource<Unit>) {
        toggleProgress(state is Resource.Loading)
        if (state is Resource.Error) renderPurchaseErrorState(state.error!!)
        // Mask 4 keeps the content, leaves router null and marks the purchase as not confirmed.
        if (state is Resource.Success) finishWithOptions(this, viewModel.content, null, 4)
    }

    fun renderNeedUserInputEmailState(state: Resource<String>?) {
        // The state is null right after showBottomSheet clears it, and it is then ignored like any
        // state that is not an error.
        if (state is Resource.Error) renderPurchaseErrorState(state.error!!)
    }

    /**
     * The chosen offer is paid in the purchase screen (not declared while its PurchaseFragment is
     * out of the build; while it cannot be opened the purchase fails with that error).
     */
    internal fun navigateToCardPurchaseActivity(data: CardPurchaseData) {
        val intent = Intent(this, PurchaseActivity::class.java)
        intent.putExtra("CARD_PURCHASE_ARGS_KEY", data)
        if (intent.resolveActivity(packageManager) == null) return renderPurchaseErrorState(android.content.ActivityNotFoundException(intent.component?.className))
        // The answer comes back through resultLauncher2, which was registered as a field so it
        // exists before the activity starts.
        resultLauncher2.launch(intent)
    }

    /** Bought: the statistics, then the success view (Watch for a content, Done). */
    fun renderCardSuccessPurchase(state: Resource<PurchaseDetails>) {
        toggleProgress(false)
        // Loading and error states stop here; only a success with non-null data continues.
        val details = (state as? Resource.Success)?.data ?: return
        removeBottomSheet()
        // offerData doubles as the PurchaseFlowType that selects which statistics event is sent.
        sendSuccessPurchaseStatistics(viewModel.offerData, details, StatisticsPaymentMethodType.BankCard)
        rootBinding.purchaseSuccess.container.visibility = View.VISIBLE
        rootBinding.purchaseSuccess.btnSecondary.setOnClickListener { finishWithOptions(this, viewModel.content, null, 4) }
    }

    fun showBottomSheet() {
        // The tag is the one used by onSheetEvent and removeBottomSheet to find the sheet.
        if (supportFragmentManager.findFragmentByTag("OffersBottomSheetDialog") != null) return

        // A stale email error is cleared so it is not shown again over the new sheet.
        viewModel.needUserInputEmailState.value = null
        // The title put into the bundle below is read from sharedViewModel.offerInfo, so it is
        // filled from this screen's offer data first.
        sharedViewModel.setOfferInfo(viewModel.offerData.toOfferInfo())

        val metadataId = viewModel.content?.metadataId()
        val message = OffersBottomSheetFragment()
        val bundle = Bundle()
        bundle.putString("metadataId", metadataId)
        // What the sheet's OffersBottomSheetViewModel shows: the asset's name over its offer groups.
        bundle.putString("assetName", sharedViewModel.offerInfo.value?.title)
        // putParcelableArrayList needs an ArrayList, so the groups are copied into one.
        bundle.putParcelableArrayList("offerGroups", ArrayList(viewModel.offerData.offerGroups))
        message.arguments = bundle
        message.show(supportFragmentManager, "OffersBottomSheetDialog")
    }

    fun renderPrimaryButtons(content: PurchasableContent) {
        val purchaseSuccess = rootBinding.purchaseSuccess
        val btnPrimary = purchaseSuccess.btnPrimary
        val btnSecondary = purchaseSuccess.btnSecondary

        // Watch: the content goes back to the caller, confirmed.
        setButtonClickListener(btnPrimary) { finishWithOptions(this, content, null, 0) }
        btnPrimary.apply {
            // A null content counts as not watchable and hides the button.
            if (viewModel.content?.isWatchAvailable() == true) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        btnSecondary.apply {
            // Done finishes with mask 4: the content goes back unconfirmed, while Watch above uses
            // mask 0, which is confirmed.
            setButtonClickListener(this) { finishWithOptions(this@OffersActivity, content, null, 4) }
            visibility = View.VISIBLE
        }
    }

    fun renderPurchaseErrorState(error: Throwable) {
        // Only billing and DRM errors carry a code for analytics; any other error is reported with
        // a null code.
        val code: String? = when (error) {
            is BillingException -> error.reason
            is DrmException -> error.code.toString()
            else -> null
        }
        val text = error.getErrorMessage(this)
        // The failure is reported before any UI change, for every error shown through this method.
        analytics.sendPurchaseFailure(
            viewModel.offerData,
            viewModel.purchaseSource,
            code,
            text,
            viewModel.subscriptionName,
            null,
        )
        // Both loading views are hidden here because toggleProgress(false) hides only the progress
        // layout.
        rootBinding.loadingView.visibility = View.GONE
        rootBinding.progressLayout.root.visibility = View.GONE

        // No network gets a dialog with OK, which opens wireless settings, and Cancel, which ends
        // the flow; onDialogAction tells the two apart by request code 314.
        if (error is NoInternetException) {
            val noNetworkText = getString(R.string.guide_string1)
            val dialog = actionDialog(314, noNetworkText) {
                positiveButtonText = getString(R.string.action_ok)
                negativeButtonText = getString(android.R.string.cancel)
            }
            dialog.show(supportFragmentManager, "ActionDialogFragment")
            return
        }
        val okText = getString(R.string.action_ok)
        // Any other error gets a single OK button under request code 312, and OK ends the flow as
        // not purchased.
        val dialog = actionDialog(312, text) { positiveButtonText = okText }
        dialog.show(supportFragmentManager, "ActionDialogFragment")
    }

    /**
     * Returns null when there are no extras or no PURCHASE_FLOW_TYPE entry.
     */
    fun getPurchaseFlowType(): PurchaseFlowType? =
        intent?.extras?.let { BundleCompat.getParcelable(it, "PURCHASE_FLOW_TYPE", PurchaseFlowType::class.java) }

    fun sendSuccessPurchaseStatistics(
        flowType: PurchaseFlowType,
        details: PurchaseDetails?,
        paymentMethodType: StatisticsPaymentMethodType?,
    ) {
        val statistics = analytics
        val subscriptionName = viewModel.subscriptionName
        val sender = statistics.sender
        // Without details nothing is sent for any flow type.
        if (details == null) return

        when (flowType) {
            is PurchaseFlowType.FilmPurchaseFlow, is PurchaseFlowType.SeriesPurchaseFlow -> {
                val content = when (flowType) {
                    is PurchaseFlowType.FilmPurchaseFlow -> flowType.playerData
                    is PurchaseFlowType.SeriesPurchaseFlow -> flowType.playerData
                    else -> null
                }
                // A film or series flow without player data sends nothing.
                if (content != null) {
                    // The flow's own content id wins; the bought content's metadataId is only the
                    // fallback.
                    val contentId = flowType.offerMetadataId ?: viewModel.content?.metadataId()
                    // An "SVOD" offer is reported as a subscription purchase with the subscription
                    // name; any other offer type is reported as a content purchase with the
                    // offer's name.
                    if (details.offerType == "SVOD") {
                        sender.send(
                            StatisticsScreen.SuccessfulSubscriptionPurchaseScreen,
                            PurchaseStatisticsParams(
                                subscriptionName = subscriptionName,
                                contentId = contentId,
                                offerId = details.offerId,
                                paymentMethodType = paymentMethodType,
                            ),
                        )
                    } else {
                        sender.send(
                            StatisticsScreen.SuccessfulVodPurchaseScreen,
                            PurchaseStatisticsParams(
                                contentId = contentId,
                                offerId = details.offerId,
                                offerName = details.offerName,
                                paymentMethodType = paymentMethodType,
                            ),
                        )
                    }
                }
            }

            is PurchaseFlowType.SubscriptionPurchaseFlow -> sender.send(
                StatisticsScreen.SuccessfulSubscriptionPurchaseScreen,
                PurchaseStatisticsParams(
                    subscriptionName = flowType.subscriptionDetails.name,
                    offerId = details.offerId,
                    packageId = null,
                    packageName = null,
                    paymentMethodType = paymentMethodType,
                ),
            )

            is PurchaseFlowType.TvPurchaseFlow -> sender.send(
                StatisticsScreen.SuccessfulSubscriptionPurchaseScreen,
                PurchaseStatisticsParams(
                    subscriptionName = subscriptionName,
                    offerId = details.offerId,
                    packageId = flowType.contentId,
                    packageName = flowType.offerGroups.firstOrNull()?.name,
                    paymentMethodType = paymentMethodType,
                ),
            )
        }
    }

    /**
     * Every finish the code triggers passes through here, so the result is always RESULT_OK and
     * the kind of outcome is carried by the OffersResult type.
     */
    fun setResultAndFinish(result: OffersResult) {
        result.toString()
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, result))
        finish()
        // Both branches turn off the closing animation; overrideActivityTransition exists only
        // from API 34, so older versions use the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDialogAction(event: DialogActionEvent) {
        // The base class handles the event first, and then the request codes below are matched to
        // the dialogs this screen shows.
        super.onDialogAction(event)

        val which = event.resultCode
        when (event.requestCode) {
            // Purchase error dialog
            312 -> {
                // Closing the error dialog any other way keeps the screen open.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finishWithDefaultResult(this)
                }
            }
            // Continue watching dialog
            313 -> {
                val model = viewModel
                // A negative answer means start over: the position is reset before the content
                // goes back to the caller. Any other answer hands it on where it stopped.
                // Null content does nothing.
                val startOver = which == DialogInterface.BUTTON_NEGATIVE
                val content = model.content
                if (content != null) {
                    if (startOver) {
                        content.resetPlaybackPosition()
                    }
                    finishWithOptions(this, content, null, 6)
                }
            }
            // No network dialog
            314 -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The screen stays open behind settings, so the user can return and try again.
                    startActivity(Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS))
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    (supportFragmentManager.findFragmentByTag("ActionDialogFragment") as? androidx.fragment.app.DialogFragment)?.dismiss()
                    // Cancel dismisses the no-network dialog found by its tag, then ends the flow
                    // as not purchased.
                    finishWithDefaultResult(this)
                }
            }
        }
    }

    fun setButtonClickListener(button: Button, onClick: (View) -> Unit) {
        button.setOnClickListener(onClick)
    }

    fun toggleProgress(visible: Boolean) {
        // Removes the bottom sheet before showing the loading view
        if (visible) {
            // The sheet is removed before the loading view is shown, so it cannot be used while a
            // purchase is running.
            removeBottomSheet()
            rootBinding.loadingView.visibility = View.VISIBLE
        }

        // The progress layout follows the flag in both directions, but the loading view is only
        // ever shown here.
        with(rootBinding.progressLayout.root) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /** The offers sheet leaves once a purchase goes on: an in-app one starts, or a card one has succeeded. */
    fun removeBottomSheet() {
        val fragmentManager = supportFragmentManager
        val bottomSheet = fragmentManager.findFragmentByTag("OffersBottomSheetDialog")
        if (bottomSheet != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(bottomSheet)
            // commitAllowingStateLoss lets the removal go through even when a LiveData callback
            // arrives after the state has been saved.
            transaction.commitAllowingStateLoss()
        }
    }

    fun showTimeLimitDialog(content: PurchasableContent) {
        // A non-resumable content, or a null or zero position, skips the dialog and finishes at
        // once with mask 6.
        if (content is ResumableContent && (content.playbackPosition ?: 0L) > 0L) {
            val seconds = content.playbackPosition!!
            // The position is read as seconds: 3725 is at least 3600 and gives "1:02:05", while
            // 125 gives "2:05"; "% 86400" keeps the value inside LocalTime.ofSecondOfDay's range,
            // so 90000 shows as "1:00:00".
            val time = DateTimeFormatter.ofPattern(if (seconds >= 3600L) "H:mm:ss" else "m:ss")
                .format(LocalTime.ofSecondOfDay(seconds % 86400))
            val dialog = actionDialog(
                313,
                getString(R.string.continue_msg_text1) + " " + time + " " + getString(R.string.continue_msg_text2),
            ) {
                positiveButtonText = getString(R.string.continue_msg_yes)
                negativeButtonText = getString(R.string.continue_msg_start_over)
            }
            dialog.show(supportFragmentManager, "ActionDialogFragment")
        } else {
            // Mask 6 drops the router and marks the result as not confirmed, but keeps the
            // content.
            finishWithOptions(this, content, null, 6)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val container: View = rootBinding.purchaseSuccess.container
        // The percentages are read again from resources, which can differ per configuration,
        // because the activity handles this change itself and is not recreated.
        val widthPercents = mapOf(
            R.id.tvPurchaseSuccessSubtitle to R.dimen.purchase_success_text_width_percent,
            R.id.btnPrimary to R.dimen.purchase_success_button_width_percent,
            R.id.btnSecondary to R.dimen.purchase_success_button_width_percent,
            R.id.receiptSendDestinationText to R.dimen.purchase_success_text_width_percent,
        )
        for ((viewId, dimenId) in widthPercents) {
            val view = container.findViewById<View>(viewId) ?: continue
            // This cast assumes each listed view sits directly in a ConstraintLayout.
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            val value = TypedValue()
            // resolveRefs is true, so a dimen that points to another resource is followed;
            // value.float expects the resource to be a float.
            view.resources.getValue(dimenId, value, true)
            layoutParams.matchConstraintPercentWidth = value.float
            view.layoutParams = layoutParams
        }
    }

    /**
     * This is the not-purchased exit with isCancelled false, used by back, the sheet's close and
     * the error dialogs.
     */
    fun finishWithDefaultResult(view: OffersActivity) {
        view.setResultAndFinish(NotPurchasedResult(view.viewModel.requestData, false))
    }

    // Set bits of defaultsMask mark the arguments that fall back to their defaults
    fun finishWithOptions(
        view: OffersActivity,
        reason: PurchasableContent?,
        router: OffersRouter?,
        defaultsMask: Int,
    ) {
        // Bit 1 drops the content, bit 2 drops the router, and bit 4 clears isConfirmed; for
        // example, mask 6 gives content kept, router null and isConfirmed false.
        var r2 = reason
        if ((defaultsMask and 1) != 0) {
            r2 = null
        }
        var router2 = router
        if ((defaultsMask and 2) != 0) {
            router2 = null
        }
        val isConfirmed = (defaultsMask and 4) == 0
        view.setResultAndFinish(PurchasedResult(view.viewModel.requestData, r2, router2, isConfirmed))
    }
}
