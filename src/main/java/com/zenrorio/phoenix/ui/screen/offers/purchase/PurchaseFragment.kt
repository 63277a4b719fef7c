package com.zenrorio.phoenix.ui.screen.offers.purchase

import valvovia.UiUtils
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R

import valvovia.AnalyticsInitializer
import valvovia.ArgsLazy
import valvovia.BackPressHandler
import valvovia.BackStackEntrySource
import valvovia.BindingFactory
import valvovia.CardPurchaseViewModel
import valvovia.ComposableLambdaHolder
import valvovia.CompositionStrategies
import valvovia.ConfigurationHelper
import valvovia.EdgeToEdge
import valvovia.FlowCollectors
import valvovia.FmtCardPurchaseBinding
import valvovia.FragmentProducer
import valvovia.LazyMode
import valvovia.LazyValue
import valvovia.LazyFactory2
import valvovia.LifecycleScopes
import valvovia.MethodReference0
import valvovia.MethodReference1
import valvovia.NavControllers
import valvovia.ObserverWrapper
import valvovia.PaymentScreen
import valvovia.PaymentScreenAnalytics
import valvovia.PurchaseContentLambda
import valvovia.PurchaseFragmentAction
import valvovia.PurchaseFragmentArgs
import valvovia.ReflectionFactory
import valvovia.RefreshListener
import valvovia.ReloadCoroutine
import valvovia.ResultFlowLambda
import valvovia.ScreenLeftCoroutine
import valvovia.ScreenStatistics
import valvovia.SuspendMethodReference
import valvovia.SynchronizedLazyValue
import valvovia.ViewBindingUtils
import valvovia.ViewModelInitializer
import valvovia.ViewModelScopes
import valvovia.ViewUtils

/**
 * Payment selection screen. It renders view model state in Compose, handles one-off events and
 * takes an email result through its back stack entry.
 */
class PurchaseFragment : Fragment(R.layout.fmt_card_purchase) {
    val viewBinding: FmtCardPurchaseBinding by ViewBindingUtils.bind(this, BindingFactory.INSTANCE)
    val argsLazy = ArgsLazy(
        ReflectionFactory.factory.kotlinClass(PurchaseFragmentArgs::class.java),
        FragmentProducer(this, 0)
    )
    /**
     * These are filled in init and resolved on first read through the getters below.
     */
    val paymentViewModelLazy: LazyValue
    val backPressHandlerLazy: SynchronizedLazyValue
    val analyticsLazy: LazyValue

    init {
        val ownerProducer = PurchaseFragmentAction(this, 0)
        val parametersProducer = FragmentProducer(this, 1)
        val mode = LazyMode.NONE
        paymentViewModelLazy = LazyFactory2.create(
            mode,
            ViewModelInitializer(this, parametersProducer, ownerProducer, 3)
        )
        // Only the back-press handler is created with synchronized initialization.
        backPressHandlerLazy = LazyFactory2.createSynchronized(PurchaseFragmentAction(this, 3))
        val analyticsParametersProducer = FragmentProducer(this, 2)
        analyticsLazy = LazyFactory2.create(mode, AnalyticsInitializer(9, this, analyticsParametersProducer))
    }

    /**
     * Each getter casts the lazy value, so a producer returning another type fails here at first
     * access.
     */
    val args: PurchaseFragmentArgs
        get() = argsLazy.value as PurchaseFragmentArgs

    val analytics: PaymentScreenAnalytics
        get() = analyticsLazy.value as PaymentScreenAnalytics

    val paymentViewModel: CardPurchaseViewModel
        get() = paymentViewModelLazy.value as CardPurchaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading paymentViewModel here forces the view model to be created in onCreate, before
        // any view exists.
        val onScreenLeft = MethodReference0(
            0, paymentViewModel, CardPurchaseViewModel::class.java,
            "onScreenLeft", "onScreenLeft()V", 0, 10
        )
        // The scope is taken from the fragment itself, not from viewLifecycleOwner, so it is not
        // restarted when the view is recreated.
        UiUtils.launch(LifecycleScopes.scopeOf(this), null, null, ScreenLeftCoroutine(this, onScreenLeft, null, 9), 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyInsets(this, false)

        val binding = viewBinding
        // The toolbar navigation icon calls the same back-press handler instance used elsewhere in
        // this fragment.
        ViewUtils.setNavigationAction(
            binding.toolbar,
            MethodReference0(
                0, backPressHandlerLazy.value as BackPressHandler, BackPressHandler::class.java,
                "onBackPressed", "onBackPressed()V", 0, 11
            )
        )
        binding.refreshLayout.setOnRefreshListener(RefreshListener(this, 0))

        val composeView: ComposeView = viewBinding.composeView
        // The composition is disposed with the view tree, so each recreated view composes afresh.
        composeView.setViewCompositionStrategy(CompositionStrategies.ON_VIEW_TREE_DESTROYED)
        val content = PurchaseContentLambda(this, 0)
        composeView.setContent(ComposableLambdaHolder(content, 633293230, true))

        FlowCollectors.collectIn(
            this, paymentViewModel.state,
            SuspendMethodReference(
                2, this, PurchaseFragment::class.java, "renderUiState",
                "renderUiState(Lcom/zenrorio/util/architecture/State;)V", 4, 3
            )
        )

        val events = paymentViewModel.events
        val owner = viewLifecycleOwner
        val renderEvent = MethodReference1(
            1, this, PurchaseFragment::class.java, "renderUiEvent",
            "renderUiEvent(Lcom/zenrorio/phoenix/ui/screen/offers/purchase/PurchaseViewModel\$UiEvent;)V", 0, 6
        )
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A
        // recreated view does not receive duplicate callbacks.
        events.observe(owner, ObserverWrapper(renderEvent, 18))

        // Email result delivered through the back stack entry of this screen
        val entry = NavControllers.find(this).getCurrentBackStackEntry()
        // The entry is read when the view is created. Every email emitted from it is passed to the
        // view model's setEmail.
        val source = BackStackEntrySource(entry, R.id.cardPurchaseFragment)
        FlowCollectors.collectIn(
            this, ResultFlowLambda(10, source, this),
            SuspendMethodReference(
                2, paymentViewModel, CardPurchaseViewModel::class.java, "setEmail",
                "setEmail(Ljava/lang/String;)V", 4, 2
            )
        )
    }

    override fun onStart() {
        super.onStart()
        val viewModel = paymentViewModel
        // The flag is cleared before launching, so one onStart starts at most one reload. The
        // reload runs in the view model scope, not the fragment's.
        if (viewModel.reloadPending) {
            viewModel.reloadPending = false
            UiUtils.launch(ViewModelScopes.scopeOf(viewModel), null, null, ReloadCoroutine(viewModel, null), 3)
        }
    }

    override fun onResume() {
        super.onResume()
        val screenAnalytics = analytics
        val screen = PaymentScreen.SelectPaymentScreen
        // screenShown lives on the analytics object, so repeated onResume calls report the screen
        // once per analytics instance.
        if (!screenAnalytics.screenShown) {
            ScreenStatistics.reportScreen(screenAnalytics.statistics, screen)
            screenAnalytics.screenShown = true
        }
    }

    fun reportBillingError(e: Throwable, paymentMethod: StatisticsPaymentMethodType) {
        // Only BillingException is reported; any other throwable is ignored. The vendor, offer and
        // option ids come from the navigation arguments.
        if (e is BillingException) {
            val screenAnalytics = analytics
            val offerId = args.purchaseInfo.offerId
            val purchaseOptionId = args.purchaseInfo.purchaseOptionId
            val reason = e.reason
            val message = e.message
            screenAnalytics.trackBillingError(
                args.purchaseInfo.vendorId,
                offerId,
                reason,
                message,
                purchaseOptionId,
                paymentMethod
            )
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

        ConfigurationHelper.handleConfigurationChanged(this)
    }

}
