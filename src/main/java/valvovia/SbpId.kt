/*
 * Wraps a binding id string as a value: equality and hash depend only on that string, and toString
 * prints it under the label BindingSpb.
 */
package valvovia

class SbpId(@JvmField val bindingId: String) : BindingId {

    override fun equals(other: Any?): Boolean {
        if (other is SbpId) {
            if (bindingId == other.bindingId) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return bindingId.hashCode()
    }

    override fun toString(): String {
        return "BindingSpb(bindingId=" + bindingId + ")"
    }
}
