/*
 * Lets a subclass expose a full read-only Map by supplying only createEntrySet. Every lookup,
 * size, equality and text operation is derived by scanning that set, so lookups take time linear
 * in the entry count. Key and value views are built on first request and kept in volatile fields.
 * Their iterators walk a fresh entry iterator, so they reflect whatever the entry set holds when
 * iteration starts.
 */
package valvovia

// Read-only map built on the entry set supplied by subclasses.
abstract class ReadOnlyMap<K, V>() : Map<K, V> {
    // Lazily created views over the entries.
    @Volatile
    @JvmField
    var keysView: Set<K>? = null

    @Volatile
    @JvmField
    var valuesView: Collection<V>? = null

    companion object

    open fun createKeySet(): Set<K> {
        // The check and the assignment are not synchronized, so two threads may each build a view.
        // Either view behaves the same, since both read through this map.
        if (keysView == null) {
            keysView = object : AbstractSet<K>() {
                override val size: Int
                    get() = this@ReadOnlyMap.size

                override fun contains(element: K): Boolean {
                    return containsKey(element)
                }

                override fun iterator(): Iterator<K> {
                    val entryIterator = createEntrySet().iterator()
                    return object : Iterator<K> {
                        override fun hasNext(): Boolean = entryIterator.hasNext()

                        override fun next(): K = entryIterator.next().key
                    }
                }
            }
        }
        return keysView!!
    }

    /**
     * Backs size, and subclasses can override it to supply the count without building the entry
     * set.
     */
    open fun entryCount(): Int {
        return createEntrySet().size
    }

    override fun containsKey(key: K): Boolean {
        return findEntry(key) != null
    }

    override fun containsValue(value: V): Boolean {
        return createEntrySet().any { it.value == value }
    }

    open fun createValues(): Collection<V> {
        if (valuesView == null) {
            valuesView = object : AbstractCollection<V>() {
                override val size: Int
                    get() = this@ReadOnlyMap.size

                override fun contains(element: V): Boolean {
                    return containsValue(element)
                }

                override fun iterator(): Iterator<V> {
                    val entryIterator = createEntrySet().iterator()
                    return object : Iterator<V> {
                        override fun hasNext(): Boolean = entryIterator.hasNext()

                        override fun next(): V = entryIterator.next().value
                    }
                }
            }
        }
        return valuesView!!
    }

    /**
     * The scan compares with ==, so a null key matches an entry whose key is null. The first match
     * is returned.
     */
    fun findEntry(key: Any?): Map.Entry<K, V>? {
        for (entry in createEntrySet()) {
            if (entry.key == key) {
                return entry
            }
        }
        return null
    }

    final override fun toString(): String {
        return createEntrySet().joinToString(", ", "{", "}") { "${it.key}=${it.value}" }
    }

    final override val entries: Set<Map.Entry<K, V>>
        get() = createEntrySet()

    final override val keys: Set<K>
        get() = createKeySet()

    final override val size: Int
        get() = entryCount()

    final override val values: Collection<V>
        get() {
            return createValues()
        }

    abstract fun createEntrySet(): Set<Map.Entry<K, V>>

    override fun get(key: K): V? {
        val entry = findEntry(key)
        // A null result means either that the key is absent or that it maps to null, and
        // containsKey tells the two apart.
        return if (entry != null) entry.value else null
    }

    final override fun hashCode(): Int {
        return createEntrySet().hashCode()
    }

    final override fun isEmpty(): Boolean {
        return size == 0
    }

    @Suppress("UNCHECKED_CAST")
    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is Map<*, *>) {
            // Checking size first rules out a map with extra entries, so checking each of the
            // other map's entries against this one is enough.
            if (size != other.size) {
                return false
            }
            for (entry in other.entries) {
                val key = entry.key
                val value = entry.value
                val ownValue = get(key as K)
                // Example: the other map holds k=null and this map lacks k. Then get returns null,
                // which equals the value, so only the containsKey check rejects the match.
                if (value != ownValue || (ownValue == null && !containsKey(key as K))) {
                    return false
                }
            }
            return true
        }
        return false
    }

    // Secondary constructor; the argument is ignored.
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this()
}
