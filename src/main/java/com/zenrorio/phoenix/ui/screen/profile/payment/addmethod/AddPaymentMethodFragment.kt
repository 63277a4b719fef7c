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
import valvovia.Assertions
import valvovia.BaseAddCardFragment
import valvovia.BaseViewModel
import valvovia.ComponentInitializer
import valvovia.FiltersUiStateHolder
import valvovia.FragmentNavigator
import valvovia.PaymentFragmentSupplier
import valvovia.PaymentMethodsAnalytics
import valvovia.ViewModelInitializer
import valvovia.ViewModelParameters

class AddPaymentMethodFragment : BaseAddCardFragment() {

    val tracker: PaymentMethodsAnalytics by lazy(
        LazyThreadSafetyMode.NONE,
        ComponentInitializer(3, this, PaymentFragmentSupplier(this, 1))
    )
    val paymentArgs = FiltersUiStateHolder(AddPaymentMethodArgs::class, PaymentFragmentSupplier(this, 0))
    val viewModel: AddPaymentMethodViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, PaymentFragmentSupplier(this, 2), ViewModelParameters(this, 3), 1)
    )

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun handleEvent(event: AddPaymentMethodUrl) {
        val paymentMethodType = event.paymentMethodType
        val url = event.url
        // Only bank card and SBP have a web flow. Any other type hits the unreachable assertion,
        // and navigation is skipped if it returns.
        val action = when (paymentMethodType) {
            PaymentMethodType.BankCard -> AddCardWebViewAction(url)
            PaymentMethodType.Sbp -> AddSbpWebViewAction(url)
            else -> {
                Assertions.unreachable()
                return
            }
        }

        FragmentNavigator.navigate(this, action)
    }

    override fun showError(th: Throwable) {
        // Only PaymentMethodsException and DrmException carry an error code, and the DrmException
        // code is converted to text.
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
        // Insertion order keeps errorCode, errorText, paymentMethodType. Example: code "" adds
        // errorCode "" plus errorText, and code null adds only errorText.
        val params = LinkedHashMap<String, Any>()
        if (code != null) {
            params["errorCode"] = AnalyticsValue.text(code)
        }
        if (errorText != null) {
            params["errorText"] = AnalyticsValue.text(errorText)
        }
        params["paymentMethodType"] = AnalyticsValue.value(statisticsType.value)
        analytics.logEvent("CreatePaymentMethodError", params)

        // The analytics event is logged before the base class handles the error.
        super.showError(th)
    }
}
