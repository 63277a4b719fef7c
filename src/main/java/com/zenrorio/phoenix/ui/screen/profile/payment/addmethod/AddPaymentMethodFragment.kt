/*
 * Adds a payment method through a web page and reports failures to analytics. The view model is
 * built for the payment method type taken from the navigation arguments, and the base class reads
 * it through getViewModel. handleEvent receives the URL for adding a method and opens the web view
 * that matches its type. showError pulls a code and a message out of the error, logs them, and
 * then lets the base class show the error.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.addmethod

import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.network.payment.PaymentMethodsException
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import com.zenrorio.walle.DrmException
import valvovia.AddCardWebViewAction
import valvovia.AddPaymentMethodArgs
import valvovia.AddPaymentMethodUrl
import valvovia.AddPaymentMethodViewModel
import valvovia.AddSbpWebViewAction
import valvovia.AnalyticsEvent
import valvovia.AnalyticsValue
import valvovia.BaseAddCardFragment
import valvovia.BaseAddPaymentMethodViewModel
import valvovia.PaymentMethodsAnalytics
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddPaymentMethodFragment : BaseAddCardFragment() {

    val tracker: PaymentMethodsAnalytics by inject()
    val paymentArgs: AddPaymentMethodArgs by navArgs()
    /**
     * parametersOf passes the argument's payment method type to the view model's constructor, so
     * the navigation arguments must be present on first access.
     */
    val viewModel: AddPaymentMethodViewModel by viewModel { parametersOf(paymentArgs.paymentMethodType) }

    override fun getViewModel(): BaseAddPaymentMethodViewModel = viewModel

    override fun handleEvent(event: AddPaymentMethodUrl) {
        val paymentMethodType = event.paymentMethodType
        val url = event.value
        // Bank cards and SBP each get their own web view destination, and any other type throws.
        val action = when (paymentMethodType) {
            PaymentMethodType.BankCard -> AddCardWebViewAction(url)
            PaymentMethodType.Sbp -> AddSbpWebViewAction(url)
            else -> {
                throw NoWhenBranchMatchedException()
                return
            }
        }

        findNavController().navigate(action)
    }

    override fun showError(th: Throwable) {
        // Only PaymentMethodsException and DrmException give a code, and DrmException's code is
        // turned into a string. Every other error reports its message alone.
        val (code, errorMessage) = when (th) {
            is PaymentMethodsException -> Pair(th.code, th.message)
            is NoUrlToAddCardException -> Pair(null, th.message)
            is DrmException -> Pair(th.code.toString(), th.message)
            else -> Pair(null, th.message)
        }
        val analytics = tracker.analytics
        val statisticsType = viewModel.statisticsType
        AnalyticsEvent.values()
        // The error text is only reported when there is no error code
        val errorText = if (code == null || code.length == 0) errorMessage else null
        // For example, code "42" logs only errorCode, while a null code with the message "timeout"
        // logs only errorText. An empty code logs both.
        val params = LinkedHashMap<String, Any>()
        if (code != null) {
            params["errorCode"] = AnalyticsValue.text(code)
        }
        if (errorText != null) {
            params["errorText"] = AnalyticsValue.text(errorText)
        }
        // The payment method type is logged on every error, whether or not a code or text is
        // present.
        params["paymentMethodType"] = AnalyticsValue.value(statisticsType.value)
        analytics.logEvent("CreatePaymentMethodError", params)

        // Logging happens first, and then the base class shows the error.
        super.showError(th)
    }
}
