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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.google_billing.exceptions.NoInternetException
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.DrmException
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import nsk.ads.sdk.library.adsmanagment.data.vast.g
import valvovia.AcOffersBinding
import valvovia.ActivityResultUtils
import valvovia.AnalyticsInitializer
import valvovia.BackPressHandling
import valvovia.BaseActivity
import valvovia.BundleUtils
import valvovia.ClickListeners
import valvovia.ContentItemPurchaseFlow
import valvovia.ContentPurchaseFlow
import valvovia.DialogActionEvent
import valvovia.DialogButtonSetup
import valvovia.DialogDismisser
import valvovia.DialogPresenter
import valvovia.ErrorMessageResolver
import valvovia.LoadingViewUtils
import valvovia.NoArgFunctionReference
import valvovia.NotPurchasedResult
import valvovia.ObserverAdapter
import valvovia.OffersActivityCallback
import valvovia.OffersClickAction
import valvovia.OffersEventsCollector
import valvovia.OffersResult
import valvovia.OffersRouter
import valvovia.OffersViewModel
import valvovia.OffersViewModelJob
import valvovia.OffersViewModelParameters
import valvovia.PackagePurchaseFlow
import valvovia.PurchasableContent
import valvovia.PurchaseDetails
import valvovia.PurchaseFlowType
import valvovia.PurchaseStatisticsParams
import valvovia.PurchasedResult
import valvovia.ResultFunctionReference
import valvovia.ResumableContent
import valvovia.ServicesCommonAnalytics
import valvovia.SharedOffersViewModel
import valvovia.SingleArgFunctionReference
import valvovia.StatisticsScreen
import valvovia.SubscriptionPurchaseFlow
import valvovia.TimeFormatUtils
import valvovia.ToolbarUtils
import valvovia.UiUtils
import valvovia.ViewBindingUtils
import valvovia.ViewModelInitializer
import valvovia.YandexPayBottomSheetDialog
import valvovia.ih0
import valvovia.otb
import org.greenrobot.eventbus.ThreadMode

class OffersActivity : BaseActivity() {

    companion object {
        /**
         * Callers read the OffersResult extra from the returned Intent under this key, which is
         * the class's qualified name plus ".RESULT".
         */
        val RESULT_KEY = OffersActivity::class.qualifiedName + ".RESULT"
    }

    /**
     * The lazy uses no locking, so it must only be first read from one thread, the main thread in
     * this class.
     */
    val viewModel: OffersViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(12, this, OffersViewModelParameters(this, 0)),
    )

    val sharedViewModel: SharedOffersViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(13, this, OffersViewModelParameters(this, 1)),
    )

    val rootBinding: AcOffersBinding by ViewBindingUtils.viewBinding(R.id.root, AcOffersBinding::bind, this)

    val analytics: ServicesCommonAnalytics by lazy(LazyThreadSafetyMode.NONE, AnalyticsInitializer(this, 8))
    val resultLauncher2 = ActivityResultUtils.registerForResult(this, OffersActivityCallback(this, 14))

    var router: OffersRouter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_offers)
        LoadingViewUtils.setup(rootBinding.loadingView)

        ToolbarUtils.setOnNavigationClick(
            rootBinding.toolbar,
            NoArgFunctionReference(0, this, OffersActivity::class.java, "finishOnBack", "finishOnBack()V", 0, 28),
        )
        BackPressHandling.register(this, OffersActivityCallback(this, 0))
        // Runs on every onCreate, including after recreation, so showBottomSheet must not stack a
        // second sheet.
        showBottomSheet()

        viewModel.inAppPurchaseState.e(
            this,
            ObserverAdapter(
                SingleArgFunctionReference(
                    1,
                    this,
                    OffersActivity::class.java,
                    "renderInAppPurchaseState",
                    "renderInAppPurchaseState(Lcom/zenrorio/util/architecture/State;)V",
                    0,
                    2,
                ),
                13,
            ),
        )
        viewModel.promoCodeState.e(this, ObserverAdapter(OffersActivityCallback(this, 10), 13))
        viewModel.primaryButtonsState.e(this, ObserverAdapter(OffersActivityCallback(this, 12), 13))
        viewModel.needUserInputEmailState.e(
            this,
            ObserverAdapter(
                SingleArgFunctionReference(
                    1,
                    this,
                    OffersActivity::class.java,
                    "renderNeedUserInputEmailState",
                    "renderNeedUserInputEmailState(Lcom/zenrorio/util/architecture/State;)V",
                    0,
                    3,
                ),
                13,
            ),
        )
        viewModel.purchaseErrorState.e(this, ObserverAdapter(OffersActivityCallback(this, 13), 13))
        UiUtils.collectWhenStarted(this, sharedViewModel.events, OffersEventsCollector(this, null, 14))
        viewModel.cardPurchaseData.e(
            this,
            ObserverAdapter(
                SingleArgFunctionReference(
                    1,
                    this,
                    OffersActivity::class.java,
                    "navigateToCardPurchaseActivity",
                    "navigateToCardPurchaseActivity(Lcom/zenrorio/phoenix/core/model/ui/offers/cardpurchase/CardPurchaseData;)V",
                    0,
                    4,
                ),
                13,
            ),
        )
        viewModel.cardSuccessPurchaseState.e(
            this,
            ObserverAdapter(
                SingleArgFunctionReference(
                    1,
                    this,
                    OffersActivity::class.java,
                    "renderCardSuccessPurchase",
                    "renderCardSuccessPurchase(Lcom/zenrorio/util/architecture/State;)V",
                    0,
                    5,
                ),
                13,
            ),
        )

        j().d0(
            "prefix_key_312",
            this,
            g(
                ResultFunctionReference(
                    0,
                    this,
                    OffersActivity::class.java,
                    "finishNotPurchased",
                    "finishNotPurchased(Z)V",
                    0,
                    8,
                ),
                2,
            ),
        )
    }

    fun showBottomSheet() {
        // Returns early when a sheet tagged "OffersBottomSheetDialog" is already present, so
        // repeated calls leave at most one sheet under this tag.
        if (j().F("OffersBottomSheetDialog") != null) return

        viewModel.needUserInputEmailState.j(null)
        sharedViewModel.setOfferInfo(viewModel.offerData.toOfferInfo())

        // Null when there is no content; the null then goes into the bundle as the "metadataId"
        // value.
        val metadataId = viewModel.content?.metadataId()
        val message = YandexPayBottomSheetDialog()
        val bundle = Bundle()
        bundle.putString("metadataId", metadataId)
        message.Q(bundle)
        message.Z(j(), "OffersBottomSheetDialog")
    }

    fun renderPrimaryButtons(content: PurchasableContent) {
        val purchaseSuccess = rootBinding.purchaseSuccess
        val btnPrimary = purchaseSuccess.btnPrimary
        val btnSecondary = purchaseSuccess.btnSecondary

        setButtonClickListener(btnPrimary, OffersClickAction(content, purchaseSuccess, this))
        btnPrimary.apply {
            // The primary button shows only when isWatchAvailable() is true; null content hides
            // it.
            if (viewModel.content?.isWatchAvailable() == true) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        btnSecondary.apply {
            setButtonClickListener(this, OffersActivityCallback(this@OffersActivity, 11))
            visibility = View.VISIBLE
        }
    }

    fun renderPurchaseErrorState(error: Throwable) {
        // The code sent to analytics is the billing error code, the DRM code as text, or null for
        // any other error.
        val code: String? = when (error) {
            is BillingException -> error.errorCode
            is DrmException -> error.code.toString()
            else -> null
        }
        // The resolved text is used both in the failure event and as the dialog message.
        val text = ErrorMessageResolver.resolve(error, this)
        analytics.sendPurchaseFailure(
            viewModel.offerData,
            viewModel.purchaseSource,
            code,
            text,
            viewModel.subscriptionName,
            null,
        )
        // Both progress views are hidden before any dialog is shown, on both branches.
        rootBinding.loadingView.visibility = View.GONE
        rootBinding.progressLayout.root.visibility = View.GONE

        // The failure event above is also sent for network errors. Returning here keeps the
        // generic 312 dialog from also appearing.
        if (error is NoInternetException) {
            val noNetworkText = getString(R.string.guide_string1)
            val dialog = UiUtils.createActionDialog(314, noNetworkText, OffersActivityCallback(this, 15))
            DialogPresenter.show(j(), dialog, "ActionDialogFragment")
            return
        }
        val okText = getString(R.string.action_ok)
        // Request code 312 is handled in onDialogAction: the positive button finishes with a
        // not-purchased result.
        val dialog = UiUtils.createActionDialog(312, text, DialogButtonSetup(okText, 9))
        DialogPresenter.show(j(), dialog, "ActionDialogFragment")
    }

    fun getPurchaseFlowType(): PurchaseFlowType? =
        intent?.extras?.let { BundleUtils.getParcelableCompat(it, PurchaseFlowType::class.java, "PURCHASE_FLOW_TYPE") }

    fun sendSuccessPurchaseStatistics(
        flowType: PurchaseFlowType,
        details: PurchaseDetails?,
        paymentMethodType: StatisticsPaymentMethodType?,
    ) {
        val statistics = analytics
        val subscriptionName = viewModel.subscriptionName
        val sender = statistics.sender
        // Nothing is sent without purchase details, even though analytics and its sender are
        // already read above.
        if (details == null) return

        when (flowType) {
            is ContentPurchaseFlow, is ContentItemPurchaseFlow -> {
                // The combined branch does not narrow flowType to one type, so it is matched
                // again; the else case cannot be reached here.
                val content = when (flowType) {
                    is ContentPurchaseFlow -> flowType.content
                    is ContentItemPurchaseFlow -> flowType.content
                    else -> null
                }
                if (content != null) {
                    // The flow's own content id wins; the content's metadataId is only the
                    // fallback.
                    val contentId = flowType.contentId() ?: content.metadataId()
                    // "SVOD" offers are reported as a subscription purchase with the subscription
                    // name. Any other offer type is reported as a VOD purchase with the offer
                    // name.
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

            is SubscriptionPurchaseFlow -> sender.send(
                StatisticsScreen.SuccessfulSubscriptionPurchaseScreen,
                PurchaseStatisticsParams(
                    subscriptionName = flowType.subscription.name,
                    offerId = details.offerId,
                    packageId = null,
                    packageName = null,
                    paymentMethodType = paymentMethodType,
                ),
            )

            is PackagePurchaseFlow -> sender.send(
                StatisticsScreen.SuccessfulSubscriptionPurchaseScreen,
                PurchaseStatisticsParams(
                    subscriptionName = subscriptionName,
                    offerId = details.offerId,
                    packageId = flowType.packageId,
                    packageName = flowType.packageName,
                    paymentMethodType = paymentMethodType,
                ),
            )
        }
    }

    fun setResultAndFinish(result: OffersResult) {
        result.toString()
        // The result code is always RESULT_OK, even for NotPurchasedResult; the outcome is carried
        // only in the extra.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, result))
        finish()
        // On API 34+ the close transition is overridden through the newer call; older versions use
        // the deprecated one. Zero for both animations means the close is not animated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    @otb(threadMode = ThreadMode.MAIN)
    override fun onDialogAction(event: DialogActionEvent) {
        super.onDialogAction(event)

        val which = event.which
        when (event.requestCode) {
            // Purchase error dialog
            312 -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finishWithDefaultResult(this)
                }
            }
            // Continue watching dialog
            313 -> {
                val model = viewModel
                // A negative answer means start over: the position is reset and an extra job is
                // launched before the regular one. Any other answer launches only the regular job.
                // Null content does nothing.
                val startOver = which == DialogInterface.BUTTON_NEGATIVE
                val content = model.content
                if (content != null) {
                    if (startOver) {
                        content.resetPlaybackPosition()
                        model.viewModelScope.launch(block = OffersViewModelJob(model, content, null, 1))
                    }
                    model.viewModelScope.launch(block = OffersViewModelJob(model, content, null, 0))
                }
            }
            // No network dialog
            314 -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The positive button opens wireless settings and keeps this screen open. The
                    // negative button dismisses the dialog and finishes; other buttons are
                    // ignored.
                    startActivity(Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS))
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    DialogDismisser.dismiss(j(), "ActionDialogFragment")
                    finishWithDefaultResult(this)
                }
            }
        }
    }

    fun setButtonClickListener(button: Button, onClick: (View) -> Unit) {
        ClickListeners.setOnClick(button, OffersClickAction(24, this, onClick))
    }

    fun toggleProgress(visible: Boolean) {
        // Removes the bottom sheet before showing the loading view
        if (visible) {
            val fragmentManager = j()
            val bottomSheet = fragmentManager.F("OffersBottomSheetDialog")
            if (bottomSheet != null) {
                val transaction = ih0(fragmentManager)
                transaction.l(bottomSheet)
                transaction.h()
            }
            // Only showing touches loadingView. Hiding only hides progressLayout, so loadingView
            // stays visible until something else hides it, as renderPurchaseErrorState does.
            rootBinding.loadingView.visibility = View.VISIBLE
        }

        with(rootBinding.progressLayout.root) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun showTimeLimitDialog(content: PurchasableContent) {
        // The resume dialog appears only for ResumableContent with a position above zero; a null
        // position counts as zero.
        if (content is ResumableContent && (content.playbackPosition ?: 0L) > 0L) {
            // Non-null here, because the check above has already passed.
            val seconds = content.playbackPosition!!
            // Hours appear only from 3600 upward: 3725 uses "H:mm:ss", while 125 uses "m:ss".
            val time = DateTimeFormatter.ofPattern(if (seconds >= 3600L) "H:mm:ss" else "m:ss")
                .format(TimeFormatUtils.toLocalTime(seconds, false, true))
            val dialog = UiUtils.createActionDialog(
                313,
                getString(R.string.continue_msg_text1) + " " + time + " " + getString(R.string.continue_msg_text2),
                OffersActivityCallback(this, 9),
            )
            DialogPresenter.show(j(), dialog, "ActionDialogFragment")
        } else {
            // Mask 6 keeps the content but sets the router to its default (null) and sets
            // isConfirmed to false.
            finishWithOptions(this, content, null, 6)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Percent widths come from dimension resources that can differ per configuration, so they
        // are re-read when the configuration changes.
        val container: View = rootBinding.purchaseSuccess.container
        val widthPercents = mapOf(
            R.id.tvPurchaseSuccessSubtitle to R.dimen.purchase_success_text_width_percent,
            R.id.btnPrimary to R.dimen.purchase_success_button_width_percent,
            R.id.btnSecondary to R.dimen.purchase_success_button_width_percent,
            R.id.receiptSendDestinationText to R.dimen.purchase_success_text_width_percent,
        )
        for ((viewId, dimenId) in widthPercents) {
            // Views that are not in the container are skipped.
            val view = container.findViewById<View>(viewId) ?: continue
            // Assumes every listed view sits directly in a ConstraintLayout; any other parent
            // makes this cast throw.
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            val value = TypedValue()
            view.resources.getValue(dimenId, value, true)
            // The dimension must hold a float value, because value.float is read directly.
            layoutParams.matchConstraintPercentWidth = value.float
            // The params are set back on the view so the new width takes effect.
            view.layoutParams = layoutParams
        }
    }

    fun finishWithDefaultResult(view: OffersActivity) {
        // The requestData is passed back so the caller can match this not-purchased result to its
        // request.
        view.setResultAndFinish(NotPurchasedResult(view.viewModel.requestData, false))
    }

    // Set bits of defaultsMask mark the arguments that fall back to their defaults
    fun finishWithOptions(
        view: OffersActivity,
        reason: PurchasableContent?,
        router: OffersRouter?,
        defaultsMask: Int,
    ) {
        // Example: mask 6 (binary 110) keeps reason, nulls router and makes isConfirmed false,
        // while mask 0 keeps everything and confirms.
        var r2 = reason
        if ((defaultsMask and 1) != 0) {
            r2 = null
        }
        var router2 = router
        if ((defaultsMask and 2) != 0) {
            router2 = null
        }
        // Bit 4 works the other way round: when it is set, the result is unconfirmed.
        val isConfirmed = (defaultsMask and 4) == 0
        view.setResultAndFinish(PurchasedResult(view.viewModel.requestData, r2, router2, isConfirmed))
    }
}
