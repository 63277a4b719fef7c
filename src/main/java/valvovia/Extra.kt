/*
 * A value type with a message id, a name and a subscription flag, compared field by field.
 */
package valvovia

data class Extra(
    val messageId: Int,
    val name: String,
    val isSubscription: Boolean,
)
