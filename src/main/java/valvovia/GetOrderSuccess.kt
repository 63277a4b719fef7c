/*
 * Result holding an optional URL; two instances are equal when their URLs match, two nulls
 * included.
 */
package valvovia

class GetOrderSuccess(val url: String?) : ModelMarker {

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is GetOrderSuccess -> this.url == other.url
            else -> false
        }
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GetOrderSuccess(url=$url)"
    }
}
