package com.zenrorio.phoenix.ui.screen.offers.purchase

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.phoenix.core.model.ui.cardpurchase.CardOrSbpPurchaseResult
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity
import com.zenrorio.phoenix.ui.screen.offers.dialogs.enteremailforreceipt.EnterEmailForReceiptBottomSheetWithNav
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtCardPurchaseBinding

import common.Resource
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.zenrorio.phoenix.interactors.payment.newsbppurchase.NewSbpPurchaseService
import valvovia.AddCardWithPurchaseWebViewFragmentArgs
import valvovia.PaymentAnalyticsViewModel
import valvovia.AddPaymentMethodWithPurchaseFragmentArgs
import valvovia.BankCardId
import valvovia.SbpId
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseData
import valvovia.ArgsLazy
import valvovia.BackPressHandler
import valvovia.CardPurchaseViewModel
import valvovia.EdgeToEdge
import valvovia.FlowCollectors
import valvovia.InsufficientBalance
import valvovia.PaymentAnalyticsScreen
import valvovia.PaymentResult
import valvovia.PaymentStarted
import valvovia.PurchaseContent
import valvovia.PurchaseDetails
import valvovia.PurchaseErrorFragmentArgs
import valvovia.PurchaseFragmentArgs
import valvovia.PurchaseUiEvent
import valvovia.UserDataRequired
import valvovia.ViewUtils

/**
 * Payment selection screen. It renders view model state in Compose, handles one-off events and
 * takes an email result through its back stack entry.
 */
class PurchaseFragment : Fragment(R.layout.fmt_card_purchase) {
    val viewBinding: FmtCardPurchaseBinding by viewBinding(FmtCardPurchaseBinding::bind)
    internal val argsLazy = ArgsLazy(PurchaseFragmentArgs::class, { requireArguments() })

    /**
     * Each getter casts the lazy value, so a producer returning another type fails here at first
     * access.
     */
    internal val args: PurchaseFragmentArgs
        get() = argsLazy.value as PurchaseFragmentArgs

    val analytics: PaymentAnalyticsViewModel by viewModel()

    internal val paymentViewModel: CardPurchaseViewModel by viewModel { parametersOf(args.purchaseInfo) }

    /** The older View-based screen's views (PurchaseScreenAction's), included hidden in this layout. */
    internal val binding: com.zenrorio.tricoloronline.mobile.databinding.FmtPurchaseBinding
        get() = com.zenrorio.tricoloronline.mobile.databinding.FmtPurchaseBinding.bind(requireView().findViewById(R.id.olderPurchase))

    /** The older screen's name of the view model. */
    internal val viewModel: CardPurchaseViewModel get() = paymentViewModel

    // Back leaves the purchase unpaid: the graph's start closes the activity.
    val backPressHandler = object : BackPressHandler {
        override fun onBackPressed() {
            if (!findNavController().popBackStack()) requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading paymentViewModel here forces the view model to be created in onCreate, before
        // any view exists. The scope is taken from the fragment itself, not from
        // viewLifecycleOwner, so it is not restarted when the view is recreated.
        val viewModel = paymentViewModel
        lifecycleScope.launch {
            try { kotlinx.coroutines.awaitCancellation() } finally { viewModel.onScreenLeft() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)

        val binding = viewBinding
        // The toolbar navigation icon calls the same back-press handler instance used elsewhere in
        // this fragment.
        ViewUtils.setNavigationAction(binding.toolbar, backPressHandler::onBackPressed)
        binding.refreshLayout.setOnRefreshListener { paymentViewModel.viewModelScope.launch { paymentViewModel.reload() } }

        val composeView: ComposeView = viewBinding.composeView
        // The composition is disposed with the view tree, so each recreated view composes afresh.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { PurchaseContent(this, paymentViewModel) }

        FlowCollectors.collectIn(viewLifecycleOwner, paymentViewModel.state) { renderUiState(it) }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A
        // recreated view does not receive duplicate callbacks.
        paymentViewModel.events.observe(viewLifecycleOwner) { renderUiEvent(it) }

        // Email result delivered through the back stack entry of this screen: the e-mail the
        // dialog left there is passed to the view model's setEmail when the screen is back in front.
        val entry = findNavController().getBackStackEntry(R.id.cardPurchaseFragment)
        val emailObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) entry.savedStateHandle.remove<String>(EMAIL_RESULT)?.let(paymentViewModel::setEmail)
        }
        entry.lifecycle.addObserver(emailObserver)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(emailObserver)
        })
    }

    /** Loading (and a payment under way) shows the loader; an error ends the pull indicator. */
    fun renderUiState(state: Resource<*>) {
        val content = state.data as? valvovia.PaymentMethodsPurchaseState
        setLoading(state is Resource.Loading || content?.isPaymentProcessed == true)
    }

    fun renderUiEvent(event: PurchaseUiEvent) {
        val offer = args.purchaseInfo.offer
        when (event) {
            UserDataRequired -> findNavController().navigate(R.id.actionToEnterEmailDialog)
            InsufficientBalance -> findNavController().navigate(
                PurchaseErrorFragmentArgs(StatisticsPaymentMethodType.PersonalAccount, getString(R.string.purchase_insufficient_balance)))
            // A new card or SBP method is bound on the bank's page while paying: its own screen sends
            // the order and opens the page.
            is PaymentStarted -> findNavController().navigate(R.id.actionToAddPaymentMethodWithPurchase, AddPaymentMethodWithPurchaseFragmentArgs(
                AddPaymentMethodWithPurchaseData(offer, event.contacts, args.purchaseInfo.subscriptionServiceName, args.purchaseInfo.purchaseFlowType, event.type)).toBundle())
            is PaymentResult -> when (val result = event.result) {
                // Paid: the offers screen gets the bought offer.
                is CardOrSbpPurchaseResult.Success -> requireActivity().run {
                    stopService(Intent(this, NewSbpPurchaseService::class.java))
                    setResult(Activity.RESULT_OK, Intent().putExtra(OffersActivity.PURCHASE_RESULT,
                        PurchaseDetails(offer.id, offer.contentName, offer.monetizationModelDescription)))
                    finish()
                }
                // A bound SBP method is confirmed in the bank's app, which its page opens; a bound card's
                // page opens here. A new method's page is opened by the screen that adds it.
                is CardOrSbpPurchaseResult.BankPage -> when (paymentViewModel.selectedMethod) {
                    is SbpId -> {
                        try { startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(result.url))) } catch (_: android.content.ActivityNotFoundException) {}
                        findNavController().navigate(R.id.actionToSbpPurchaseConfirmationAwait)
                    }
                    is BankCardId -> findNavController().navigate(R.id.actionToAddCardWithPurchaseWebView,
                        AddCardWithPurchaseWebViewFragmentArgs(result.url).toBundle())
                    else -> Unit
                }
                is CardOrSbpPurchaseResult.Failure -> {
                    val method = paymentViewModel.selectedMethod?.let(paymentViewModel::mapStatisticsType) ?: StatisticsPaymentMethodType.BankCard
                    reportBillingError(BillingException(result.message, result.errorCode), method)
                    findNavController().navigate(PurchaseErrorFragmentArgs(method, result.message))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val viewModel = paymentViewModel
        // The flag is cleared before launching, so one onStart starts at most one reload. The
        // reload runs in the view model scope, not the fragment's.
        if (viewModel.reloadPending) {
            viewModel.reloadPending = false
            viewModel.viewModelScope.launch { viewModel.reload() }
        }
    }

    override fun onResume() {
        super.onResume()
        val screenAnalytics = analytics
        // isScreenTracked lives on the analytics view model, so repeated onResume calls report the
        // screen once.
        if (!screenAnalytics.isScreenTracked) {
            screenAnalytics.tracker.trackScreen(PaymentAnalyticsScreen.SelectPaymentScreen)
            screenAnalytics.isScreenTracked = true
        }
    }

    fun reportBillingError(e: Throwable, paymentMethod: StatisticsPaymentMethodType) {
        // Only BillingException is reported; any other throwable is ignored. The offer and the
        // flow come from the navigation arguments.
        if (e is BillingException) {
            val info = args.purchaseInfo
            analytics.tracker.sendPurchaseFailure(info.purchaseFlowType, paymentMethod.name, e.reason, e.message,
                info.subscriptionServiceName, info.offer.id)
        }
    }

    fun setLoading(loading: Boolean) {
        val binding = viewBinding
        val refreshLayout: SwipeRefreshLayout = binding.refreshLayout
        // Clearing the pull indicator when loading ends keeps it from spinning forever. Example:
        // loading=true while pulling keeps the content visible and hides the loader. loading=false
        // always shows the content.
        if (!loading) {
            refreshLayout.isRefreshing = false
        }
        // The full-screen loader is only shown when the pull-to-refresh indicator is not active
        val showLoading = loading && !refreshLayout.isRefreshing
        binding.content.visibility = if (showLoading) View.GONE else View.VISIBLE
        (binding.loading.root as FrameLayout).visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A configuration change makes the screen again; it is not reported again.
        analytics.skipNextStartScreen = true
    }

    companion object {
        /** The key the e-mail dialog sets its answer under, in this screen's back stack entry. */
        const val EMAIL_RESULT = EnterEmailForReceiptBottomSheetWithNav.EMAIL_KEY
    }
}
