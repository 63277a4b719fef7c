/*
 * Equality and hash use only key, so PairKeys with equal paths match whatever their value.
 */
package valvovia

internal class PairKey(
    val key: ScopedPath,
    val value: PairValue?,
) {
    override fun equals(other: Any?): Boolean {
        return if (other is PairKey) {
            val otherKey = other.key
            key == otherKey
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
