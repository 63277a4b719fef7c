/*
 * Wraps an optional VodItem and compares instances by it.
 */
package valvovia

class TnsCounterResult(val data: VodItem? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TnsCounterResult) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        // A null data hashes to 0, because calling hashCode on a null reference gives 0 in Kotlin.
        return data.hashCode() * 31
    }

    override fun toString(): String {
        // The printed text names TnsCounterResultWrapper and shows throwable as null every time,
        // since the class holds no such value.
        return "TnsCounterResultWrapper(data=$data, throwable=${null})"
    }
}
