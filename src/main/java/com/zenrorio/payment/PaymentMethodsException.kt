/*
 * Exception holding a code and text, both shown by toString, while its message stays null.
 */
package com.zenrorio.payment

class PaymentMethodsException(
    val code: String,
    val text: String
) : Exception() {
    override fun toString(): String {
        return "PaymentMethodsException(code = $code, text = $text)"
    }
}
