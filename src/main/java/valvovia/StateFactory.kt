/*
 * Creates StateFactoryNode objects and resets them, setting each node's value to
 * StateDefaults.value.
 */
package valvovia

internal class StateFactory : gz7() {

    // Every instance carries the same value, so all instances are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        other as? StateFactory ?: return false
        val value = StateDefaults.value
        return value == value
    }

    /**
     * Every instance returns the same hash, in line with equals.
     */
    override fun hashCode(): Int = 0.0f.hashCode()

    override fun a(): bz7 {
        val node = StateFactoryNode()
        node.value = StateDefaults.value
        return node
    }

    /**
     * Sets a node back to the default value.
     */
    override fun b(bz: bz7) {
        (bz as StateFactoryNode).value = StateDefaults.value
    }
}
