/*
 * Wraps a Payload so that two holders are equal, and hash alike, exactly when their payloads are
 * equal.
 */
package valvovia

class PayloadHolder(
    val value: Payload,
) {

    override fun equals(
        other: Any?,
    ): Boolean {
        if (other !is PayloadHolder) {
            return false
        }
        return other.value == this.value
    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

}
