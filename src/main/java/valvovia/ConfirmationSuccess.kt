/*
 * Model holding an optional user message; equality compares messages and a null message hashes to
 * 0.
 */
package valvovia

public class ConfirmationSuccess(
    public val userMessage: String?,
) : ModelMarker {

    override fun equals(other: Any?): Boolean = other is ConfirmationSuccess && userMessage == other.userMessage
    override fun hashCode(): Int = userMessage.hashCode()
    override fun toString(): String = "GetConfirmationSuccess(userMessage=$userMessage)"
}
