package valvovia

import com.zenrorio.network.payment.PaymentMethod

/** What became of an action on a payment method (PaymentInteractor): the method and the result. */
sealed class PaymentMethodEvent {
    abstract val paymentMethod: PaymentMethod
    abstract val result: PaymentMethodResult

    data class Deleted(override val paymentMethod: PaymentMethod, override val result: PaymentMethodResult) : PaymentMethodEvent()
    data class Deactivated(override val paymentMethod: PaymentMethod, override val result: PaymentMethodResult) : PaymentMethodEvent()
    data class Updated(override val paymentMethod: PaymentMethod, override val result: PaymentMethodResult) : PaymentMethodEvent()
}

/** Success, or the error's code and text as the payment methods service gave them. */
sealed class PaymentMethodResult {
    object Success : PaymentMethodResult()
    data class Error(val code: String?, val text: String?) : PaymentMethodResult()
}
