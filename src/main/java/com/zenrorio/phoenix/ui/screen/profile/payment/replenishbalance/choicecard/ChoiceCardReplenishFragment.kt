/*
 * Hosts the Compose screen for choosing a card to top up the balance, with a close button that
 * pops back. The payment view model gets the navigation arguments through Koin and drives the
 * compose content. Its success event navigates to the success screen through the parent fragment's
 * nav controller. Choosing a new card opens the add-card flow with the view model's payment data
 * and balance info.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.choicecard

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtChoiceCardReplenishBinding
import valvovia.ActionToAddCardWithReplenishFragment
import valvovia.CardsViewModel
import valvovia.ChoiceCardReplenishFragmentArgs
import valvovia.PaymentUiState as ChoiceCardReplenishUiState
import valvovia.ChoiceCardReplenishViewModel as PaymentViewModel
import valvovia.SuccessCardPaymentFragmentArgs
import valvovia.SuccessMessage
import valvovia.collectFlow
import valvovia.popBackStack
import valvovia.setOnClickAction
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChoiceCardReplenishFragment : Fragment(R.layout.fmt_choice_card_replenish) {

    private val viewBinding by viewBinding(FmtChoiceCardReplenishBinding::bind)

    /**
     * Despite its name this holds the navigation arguments, which are passed to the payment view
     * model below.
     */
    private val cardViewModel: ChoiceCardReplenishFragmentArgs by navArgs()
    private val stateViewModel: PaymentViewModel by viewModel { parametersOf(cardViewModel) }
    private val cardsViewModel: CardsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // True makes the window content fit inside the system bars.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)

        viewBinding.btnClose.setOnClickAction(this::popBackStack)

        viewBinding.composeView.apply {
            // The composition is disposed together with the fragment's view lifecycle, so the
            // detach and attach in onConfigurationChanged build it anew.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ChoiceCardReplenishScreen(
                    viewModel = stateViewModel,
                    cardsViewModel = cardsViewModel,
                    onNewCard = ::navigateToAddCard,
                )
            }
        }

        // Tied to viewLifecycleOwner, so the observer registered on an earlier view is removed
        // when that view is destroyed.
        stateViewModel.onCompleteSuccess.observe(viewLifecycleOwner, ::onSuccessPayment)
        collectFlow(stateViewModel.uiState, ::renderUiState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen is drawn again for the new configuration.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        // commitNow completes the detach before this attach runs, so the view is destroyed and
        // then created again, running onViewCreated once more.
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }

    private fun onSuccessPayment(data: SuccessMessage) {
        // requireParentFragment throws IllegalStateException if this fragment is not nested in
        // another fragment.
        requireParentFragment().findNavController().navigate(
            R.id.actionReplenishBalanceSuccessFragment,
            SuccessCardPaymentFragmentArgs(data.value).toBundle()
        )
    }

    /** A new card: its bank page binds it and pays the amount into the balance service read by the view model. */
    private fun navigateToAddCard() {
        // Without balance info the tap does nothing.
        val userBalanceInfo = stateViewModel.userBalanceInfo ?: return
        findNavController().navigate(ActionToAddCardWithReplenishFragment(stateViewModel.paymentData, userBalanceInfo))
    }

    private fun renderUiState(state: ChoiceCardReplenishUiState) {
    }
}
