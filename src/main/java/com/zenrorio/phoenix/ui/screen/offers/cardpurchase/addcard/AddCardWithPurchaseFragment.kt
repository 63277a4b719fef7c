/*
 * Runs the add-card step of an offer purchase on top of the shared add-card screen. Navigation
 * arguments give the offer and purchase option to the page view model, and the analytics source
 * and package name to error reporting. URL requests open the in-app web view. A server timeout
 * shows only a toast; any other error opens a dialog, and billing errors are also sent to
 * analytics.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard

import valvovia.PaymentAnalyticsViewModel as PurchaseAnalyticsViewModel
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import cardflow.BaseAddCardFragment
import cardpurchase.AddCardWithPurchaseFragmentArgs
import cardpurchase.AddCardWithPurchaseViewModel
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.google_billing.exceptions.ServerNotAvailableException
import com.zenrorio.google_billing.exceptions.ServerTimeoutException
import com.zenrorio.google_billing.exceptions.WebSocketErrorException
import com.zenrorio.google_billing.exceptions.WebSocketUnauthorizedException
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import com.zenrorio.walle.DrmException
import dialog.ErrorDialogFragment
import extensions.normalized
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.zenrorio.tricoloronline.mobile.R
import toast.Toaster

class AddCardWithPurchaseFragment : BaseAddCardFragment() {

    /**
     * Arguments are parsed on first access of value, and a fragment created without arguments
     * fails then with IllegalStateException.
     */
    private val args = NavArgsLazy(AddCardWithPurchaseFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val analytics: PurchaseAnalyticsViewModel by viewModel()

    /**
     * The offer and purchase option are passed in this order as creation parameters, so the
     * arguments must be readable when the view model is first requested.
     */
    override val pages: AddCardWithPurchaseViewModel by viewModel {
        parametersOf(args.value.params.offer, args.value.params.purchaseOption)
    }

    private val toaster: Toaster by inject()

    override fun openUrl(url: String) {
        findNavController().navigate(AddCardWithPurchaseFragmentDirections.actionToWebView(url))
    }

    override fun showError(throwable: Throwable) {
        // A timeout returns early, so no dialog is shown and nothing is sent to analytics.
        if (throwable is ServerTimeoutException) {
            toaster.show(R.string.tv_generic_timeout_error_text)
            return
        }
        val errorBuilder = ErrorDialogFragment.Params.create(3224, errorMessage(throwable)) {
            retry(getString(R.string.tv_generic_ok_btn))
        }

        ErrorDialogFragment.show(childFragmentManager, errorBuilder)

        // Billing failures are reported after the dialog is shown, with the exception's subcode
        // and message.
        if (throwable is BillingException) {
            val errorSubcode = throwable.errorSubcode
            val debugMessage = throwable.message
            val offer = args.value.params.offer
            val packageName = args.value.params.packageName
            analytics.sendPurchaseError(args.value.params.analyticsSource, offer, errorSubcode, debugMessage, packageName)
        }
    }

    private fun errorMessage(throwable: Throwable): String {
        val errorMessage = when (throwable) {
            is DrmException,
            is WebSocketErrorException,
            is NoUrlToAddCardException -> throwable.message

            is ServerNotAvailableException -> getString(R.string.tv_generic_request_error_text)
            is WebSocketUnauthorizedException -> getString(R.string.tv_generic_unauthorized_error_text)
            else -> null
        }.normalized()
        // An exception outside the listed types yields null from the when, which falls back to the
        // generic error text.
        return errorMessage ?: getString(R.string.tv_generic_error_text)
    }
}
