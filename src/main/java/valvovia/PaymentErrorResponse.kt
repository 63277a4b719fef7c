package valvovia

/**
 * Data-class equality compares both code and message.
 */
@q0b
data class PaymentErrorResponse(val code: String, val message: String)
