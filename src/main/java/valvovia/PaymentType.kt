/*
 * Serializable record of a payment method code, whether it is available, and its priority.
 */
package valvovia

@SerializableMarker
data class PaymentType(
    val code: String,
    val available: Boolean,
    val priority: Int,
) {
    companion object
}
