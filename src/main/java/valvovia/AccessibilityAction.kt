/*
 * Pairs an optional label with an optional accessibility key and compares them by value: two
 * instances are equal when both fields are equal, with nulls matching nulls.
 */
package valvovia

class AccessibilityAction(@JvmField val label: String?, @JvmField val action: AccessibilityKey?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccessibilityAction) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (action != other.action) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val str = label
        // The label hash is scaled by 31 before the key hash is added, and a null field adds 0, so
        // a null label with a null key hashes to 0.
        val iHashCode = (str?.hashCode() ?: 0) * 31
        val accessibilityKey = action
        return iHashCode + (accessibilityKey?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
