/*
 * Turns a payment-method URL event into navigation to a web view page for adding a card with a
 * top-up. Koin builds the view model from this screen's navigation arguments, and getViewModel
 * hands it to BaseAddCardFragment. handleEvent accepts only bank-card events and passes the event
 * value, as a URL, to the web view destination.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.addcardwithreplenish

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.tricoloronline.mobile.R
import java.util.Objects
import valvovia.AddPaymentMethodUrl
import valvovia.AddCardWithReplenishFragmentArgs
import valvovia.BaseAddCardFragment
import valvovia.BaseAddPaymentMethodViewModel
import valvovia.PaymentScreenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddCardWithReplenishFragment : BaseAddCardFragment() {

    companion object {

        const val NO_REQUEST_CODE = 0
    }

    private val args: AddCardWithReplenishFragmentArgs by navArgs()

    /**
     * Koin receives the navigation arguments as a constructor parameter, so args is read when the
     * view model is first created.
     */
    private val viewModel: PaymentScreenViewModel by viewModel { parametersOf(args) }

    override fun getViewModel(): BaseAddPaymentMethodViewModel = viewModel

    override fun handleEvent(event: AddPaymentMethodUrl) {
        if (event.paymentMethodType == PaymentMethodType.BankCard) {
            event.value.addCardWithReplenishWebView()
        } else {
            // Any payment method type other than BankCard ends here with an exception.
            throw IllegalStateException("Check failed.")
        }
    }

    private fun String.addCardWithReplenishWebView() {
        val navController = findNavController()
        // Navigate only when the current destination knows this action
        if (navController.currentDestination
                ?.getAction(R.id.actionAddCardWithReplenishWebViewFragment) != null
        ) {
            navController.navigate(
                R.id.actionAddCardWithReplenishWebViewFragment,
                Bundle().apply {
                    // The key "url" must match the argument that
                    // AddCardWithReplenishWebViewFragment reads as args.url.
                    putString("url", this@addCardWithReplenishWebView)
                },
                null,
                null
            )
        } else {
            Objects.toString(navController.currentDestination?.label)
        }
    }
}
