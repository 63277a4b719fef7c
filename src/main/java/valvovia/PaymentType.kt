package valvovia

import kotlinx.serialization.Serializable

/**
 * Equality and hashing cover code, available and priority, as in any data class.
 */
@Serializable
data class PaymentType(
    val code: String,
    val available: Boolean,
    val priority: Int,
) {
    companion object
}
