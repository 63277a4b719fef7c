/*
 * Serializable error payload carrying a payment error code and message.
 */
package valvovia

@kotlinx.serialization.Serializable
data class PaymentErrorResponse(val code: String, val message: String)
