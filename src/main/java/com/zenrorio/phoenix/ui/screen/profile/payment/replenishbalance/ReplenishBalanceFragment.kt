package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtReplenishBalanceBinding
import valvovia.BackHandlers
import valvovia.BackPressHandler
import valvovia.BackPressHandlerFactory
import valvovia.FragmentRecreator
import valvovia.FunctionReferenceAdapter
import valvovia.InsetsUtils
import valvovia.LazyInitializer
import valvovia.MethodReferenceAdapter
import valvovia.ObserverWrapper
import valvovia.ReplenishAction
import valvovia.ReplenishBalanceBinder
import valvovia.ReplenishBalanceViewModel
import valvovia.ReplenishInputWatcher
import valvovia.StateCollector
import valvovia.ToolbarHelpers
import valvovia.UiHelpers
import valvovia.ViewBindingUtils
import valvovia.ViewModelOwnerProvider

/**
 * The layout is passed to the constructor, so the base Fragment inflates it and onCreateView is
 * not overridden.
 */
class ReplenishBalanceFragment : Fragment(R.layout.fmt_replenish_balance) {

    val viewBinding: FmtReplenishBalanceBinding by ViewBindingUtils.viewBinding(this, ReplenishBalanceBinder.BINDER)
    val viewModel: ReplenishBalanceViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyInitializer(14, this, ViewModelOwnerProvider(this, 0))
    )
    val parentViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LazyInitializer(15, this, ViewModelOwnerProvider(this, 1))
    )
    val backPressHandler: BackPressHandler by lazy(BackPressHandlerFactory(this, 1))

    override fun onStart() {
        super.onStart()
        with(viewBinding) {
            // Watchers are attached in onStart, after onViewCreated has wired the buttons and
            // observers.
            balanceEt.addTextChangedListener(ReplenishInputWatcher(this@ReplenishBalanceFragment, 0))
            promoCodeEt.addTextChangedListener(ReplenishInputWatcher(this@ReplenishBalanceFragment, 1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        InsetsUtils.applyFragmentInsets(this, true)

        with(viewBinding) {
            ToolbarHelpers.setOnBackClick(lvBalance, backPressHandler::onBackPressed)
            UiHelpers.setOnClick(btnPay, ReplenishAction(this@ReplenishBalanceFragment, 0))
        }
        val navigateToChooseCard = MethodReferenceAdapter(
            1, this, ReplenishBalanceFragment::class.java, "navigateToChooseCardScreen",
            "navigateToChooseCardScreen(Lcom/zenrorio/phoenix/core/model/ui/profile/payment/PaymentData;)V", 0, 8
        )
        // Observed with viewLifecycleOwner, so the observer is dropped with the view and is not
        // duplicated when the view is recreated.
        viewModel.navigationEvent.observe(viewLifecycleOwner, ObserverWrapper(navigateToChooseCard, 19))
        StateCollector.collect(
            this, viewModel.uiState,
            FunctionReferenceAdapter(
                2, this, ReplenishBalanceFragment::class.java, "renderUiState",
                "renderUiState(Lcom/zenrorio/util/architecture/State;)V", 4, 6
            )
        )
        BackHandlers.add(this, ReplenishAction(this, 1))
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
     */
    fun setLoading(isVisible: Boolean) {
        (viewBinding.loadingView.loadingFullScreen as FrameLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This callback runs only when the activity was not recreated for the change. Recreating
        // the fragment here picks up resources for the new configuration.
        FragmentRecreator.recreate(this)
    }
}
