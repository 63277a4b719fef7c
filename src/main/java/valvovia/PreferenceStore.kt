/*
 * Holds preference values in insertion order and copies sets and byte arrays so stored data cannot
 * change behind the store. Every write goes through putValue, which first checks the AtomicBoolean
 * held by mutationGuard and throws once it is set. toMap, equals and hashCode treat byte arrays by
 * content rather than by reference.
 */
package valvovia

import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Mutable preference values keyed by [PreferenceKey]. Mutation is rejected once the store is frozen.
 */
class PreferenceStore(
    @JvmField
    val values: LinkedHashMap<PreferenceKey<*>, Any>,
    frozen: Boolean
) {

    // Once its flag is set, any further mutation is rejected.
    @JvmField
    val mutationGuard = ChannelSender(frozen)

    constructor(frozen: Boolean) : this(LinkedHashMap(), frozen)

    fun toMap(): Map<PreferenceKey<*>, Any> {
        // Byte arrays are copied on the way out and the map is unmodifiable, so callers cannot
        // alter stored values.
        return Collections.unmodifiableMap(values.mapValues { if (it.value is ByteArray) (it.value as ByteArray).copyOf() else it.value })
    }

    fun checkNotMutating() {
        if ((mutationGuard.flag as AtomicBoolean).get()) {
            DispatchAdapter.throwIllegalState("Do mutate preferences once returned to DataStore.")
        }
    }

    operator fun <T> set(key: PreferenceKey<T>, value: T) {
        putValue(key, value)
    }

    fun putValue(key: PreferenceKey<*>, value: Any?) {
        checkNotMutating()
        // A null value removes the key instead of storing null, so the map only ever holds
        // non-null values.
        if (value == null) {
            checkNotMutating()
            values.remove(key)
        } else {
            // Sets are copied and wrapped as unmodifiable, and byte arrays are copied, so later
            // changes to the caller's object do not reach the store.
            if (value is Set<*>) {
                val copy = value.toSet()
                values[key] = Collections.unmodifiableSet(copy)
            } else if (value is ByteArray) {
                values[key] = value.copyOf()
            } else {
                values[key] = value
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Reference shortcut
        if (other is PreferenceStore) {
            val otherValues = other.values
            if (values === otherValues) {
                return true
            }
            // Once the sizes match, every entry of the other store must exist here with an equal
            // value; byte arrays compare by content.
            if (values.size != otherValues.size) return false
            return otherValues.entries.all { (key, value) ->
                val thisValue = values[key] ?: return@all false

                if (value is ByteArray) {
                    thisValue as? ByteArray ?: return@all false
                    value.contentEquals(thisValue)
                } else {
                    value == thisValue
                }
            }
        }

        return false
    }

    /**
     * Sums value hashes only, with keys excluded; byte arrays use contentHashCode to stay
     * consistent with equals.
     */
    override fun hashCode(): Int = values.entries.sumOf { (_, value) ->
        if (value is ByteArray) {
            value.contentHashCode()
        } else {
            value.hashCode()
        }
    }

    override fun toString(): String = buildString {
        append("{\n")
        values.entries.joinTo(this, separator = ",\n", transform = EntryFormatter)
        append("\n")
        append("}")
    }
}
