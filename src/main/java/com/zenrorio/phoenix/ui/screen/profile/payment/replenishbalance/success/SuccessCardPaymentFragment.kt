/*
 * Shows a success message taken from the navigation arguments and reports a success screen to
 * analytics. The close and done buttons both pop back.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.success

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtSuccessCardPaymentBinding
import valvovia.PaymentAnalyticsViewModel
import valvovia.PaymentAnalyticsScreen
import valvovia.SuccessCardPaymentFragmentArgs
import valvovia.onClick
import valvovia.popBackStack
import valvovia.setOnClickAction
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuccessCardPaymentFragment : Fragment(R.layout.fmt_success_card_payment) {

    private val viewBinding by viewBinding(FmtSuccessCardPaymentBinding::bind)
    /**
     * Named viewModel but holds the navigation arguments; successMessage becomes the title.
     */
    private val viewModel: SuccessCardPaymentFragmentArgs by navArgs()
    private val analytics: PaymentAnalyticsViewModel by viewModel()

    override fun onResume() {
        // onResume runs on every return to this screen, so the flag kept in the analytics view
        // model is what stops repeated reports.
        super.onResume()
        val screen = PaymentAnalyticsScreen.ReplenishPersonalAccountSuccessScreen
        // The screen is reported only once per view model
        if (!analytics.isScreenTracked) {
            analytics.tracker.trackScreen(screen)
            analytics.isScreenTracked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // False lets the layout draw behind the system bars, unlike the card choice screen.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        viewBinding.btnClose.setOnClickAction(this::popBackStack)
        viewBinding.apply {
            tvTitle.text = viewModel.successMessage
            btnDone.onClick { popBackStack() }
        }
    }
}
