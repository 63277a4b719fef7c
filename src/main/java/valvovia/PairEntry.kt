/*
 * Implements MutableMap.MutableEntry over a stored key and value, with variant choosing how
 * equality, hashing, setValue and toString behave.
 */
package valvovia

// Map entry in three variants: 0 is mutable, 1 is read-only with value-based
// equality, any other variant is read-only with identity equality.
open class PairEntry(
    val variant: Int,
    final override val key: Any?,
    var storedValue: Any?,
) : MutableMap.MutableEntry<Any?, Any?> {

    override val value: Any?
        get() = storedValue

    override fun equals(other: Any?): Boolean {
        return when (variant) {
            // Variants 0 and 1 compare the same way: any Map.Entry with an equal key and value
            // matches.
            0 -> other is Map.Entry<*, *> && other.key == key && other.value == storedValue
            1 -> {
                val entry = other as? Map.Entry<*, *>
                entry != null && entry.key == key && entry.value == value
            }
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (variant) {
            0 -> {
                // Variant 0 needs a non-null key and value; the hash is key hash + 527 + value
                // hash, so hashes 3 and 5 give 535.
                val result = key!!.hashCode() + 527
                storedValue!!.hashCode() + result
            }
            // The same pair of hashes gives 3 xor 5 = 6 here, so the two variants hash equal
            // entries differently.
            1 -> (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun setValue(newValue: Any?): Any? {
        return when (variant) {
            0 -> {
                val previous = storedValue
                storedValue = newValue
                // Returns the value held before this call.
                previous
            }
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

    override fun toString(): String {
        return when (variant) {
            0 -> "$key=$storedValue"
            1 -> "$key=$value"
            else -> super.toString()
        }
    }
}
