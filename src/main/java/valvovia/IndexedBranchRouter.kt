/*
 * Substitutes types whose descriptor is a BranchKey by looking up values at that key's index.
 */
package valvovia

class IndexedBranchRouter(
    val keys: Array<BranchKey>,
    val values: Array<SubstitutedType>,
    override val isFallback: Boolean
) : TypeSubstitution() {
    override val isEmpty: Boolean
        get() = values.isEmpty()

    override fun get(type: TypeBase): SubstitutedType? {
        val descriptor = type.typeConstructor.descriptor()
        val key = descriptor as? BranchKey ?: return null

        val idx = key.index
        // Index 2 matches only if keys has three or more entries and keys[2] has the same key().
        val validKey = idx < keys.size && keys[idx].key() == key.key()

        return if (validKey) {
            values[idx]
        } else {
            null
        }
    }
}
