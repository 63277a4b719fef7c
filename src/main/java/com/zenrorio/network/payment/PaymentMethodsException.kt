package com.zenrorio.network.payment

/**
 * Payment methods error with a code and a text.
 */
class PaymentMethodsException(
    val code: String?,
    val text: String?
) : Exception() {
    /**
     * No message is passed to Exception, so this is the only text that shows code and text.
     */
    override fun toString(): String {
        return "PaymentMethodsException(code = $code, text = $text)"
    }
}
