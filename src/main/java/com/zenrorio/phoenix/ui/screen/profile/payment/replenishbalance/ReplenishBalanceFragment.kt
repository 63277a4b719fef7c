/*
 * Screen for topping up the balance. The text fields send the amount and e-mail to the payment
 * view model, and its UI state drives the field errors, the description, the loading overlay and
 * the pay button. The state is drawn again each time the user balance emits, so the balance text
 * follows it. A navigation event from pay opens card choice, and both the toolbar and back press
 * pop the stack.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtReplenishBalanceBinding
import common.Resource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import valvovia.ActionToChoiceCardFragment
import valvovia.AmountRange
import valvovia.ReplenishBalanceState
import valvovia.PaymentViewModel as ReplenishBalanceViewModel
import valvovia.UserBalanceViewModel
import valvovia.navigationEvent
import valvovia.pay
import valvovia.setAmount
import valvovia.setEmail
import valvovia.uiState
import valvovia.getErrorMessage

class ReplenishBalanceFragment : Fragment(R.layout.fmt_replenish_balance) {

    /**
     * The binding is valid only while the view exists, between onViewCreated and onDestroyView.
     */
    val viewBinding: FmtReplenishBalanceBinding by viewBinding(FmtReplenishBalanceBinding::bind)
    val viewModel: ReplenishBalanceViewModel by viewModel()
    /**
     * Obtained like viewModel, with this fragment as owner. It supplies the balance shown in the
     * header.
     */
    val parentViewModel: UserBalanceViewModel by viewModel()

    override fun onStart() {
        super.onStart()
        with(viewBinding) {
            // Text that does not parse becomes a null amount. For example, "12.5" gives 12.5f,
            // while "" or "12,5" gives null.
            balanceEt.doAfterTextChanged { viewModel.setAmount(it?.toString()?.toFloatOrNull()) }
            // A null editable is sent as an empty string.
            promoCodeEt.doAfterTextChanged { viewModel.setEmail(it?.toString().orEmpty()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            lvBalance.setNavigationOnClickListener { findNavController().popBackStack() }
            btnPay.setOnClickListener { viewModel.pay() }
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { navigateToChooseCardScreen(it) }
        // combine emits only after both flows have emitted. The balance value is dropped and
        // serves only to trigger a new render.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.combine(parentViewModel.balance) { state, _ -> state }.collect { renderUiState(it) } }
        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { findNavController().popBackStack() }
    }

    /** The card choice opens with the amount and the e-mail. */
    fun navigateToChooseCardScreen(paymentData: PaymentData) {
        findNavController().navigate(ActionToChoiceCardFragment(paymentData))
    }

    internal fun renderUiState(state: Resource<ReplenishBalanceState>) {
        // The loading overlay shows only for Loading, and any other state hides it.
        setLoading(state is Resource.Loading)
        val data = state.data
        with(viewBinding) {
            // The error is written before the data check, so it stays visible when there is no
            // data. When the error carries data, paymentInfo below overwrites it.
            if (state is Resource.Error) tvBankDescription.text = state.error!!.getErrorMessage(requireContext())
            if (data == null) return
            // A null balance clears the text.
            tvBalance.text = parentViewModel.balance.value?.let { getString(R.string.replenish_balance, it.value) }
            tvBankDescription.text = data.paymentInfo
            // Only an AmountRange produces a message with its minimum and maximum, and any other
            // state clears the field error.
            val range = data.amountInputErrorState as? AmountRange
            balanceEt.error = range?.let { getString(R.string.replenish_amount_error, it.minAmount, it.maxAmount) }
            promoCodeEt.error = if (data.isEmailInputError) getString(R.string.replenish_email_error) else null
            btnPay.isEnabled = data.canSubmit
        }
    }

    fun setLoading(isVisible: Boolean) {
        (viewBinding.loadingView.loadingFullScreen as FrameLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Detaching and then attaching with commitNow runs at once. The view is destroyed and
        // inflated again with resources for the new configuration, and onViewCreated registers its
        // observers again.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }
}
