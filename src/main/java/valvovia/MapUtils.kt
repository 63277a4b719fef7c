package valvovia

import androidx.recyclerview.widget.DiffUtil

/** Renamed grab-bag of kotlin.collections map functions and DiffUtil. */
object MapUtils {

    /** `mapOf(*pairs)` (insertion-ordered). */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    @JvmStatic
    fun <K, V> ofPairs(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    /** `pairs.toMap()`. */
    @JvmStatic
    fun <K, V> mapOfPairs(pairs: Iterable<Pair<K, V>>): Map<K, V> = pairs.toMap()

    @JvmStatic
    fun <K, V> toMap(pairs: Iterable<Pair<K, V>>): Map<K, V> = pairs.toMap()

    /** `map.getValue(key)`: throws NoSuchElementException when the key is absent. */
    @JvmStatic
    fun <K, V> getValue(key: K, map: Map<K, V>): V = map.getValue(key)

    /** `first + second` as a new LinkedHashMap; entries of [second] win. */
    @JvmStatic
    fun <K, V> plus(first: Map<out K, V>, second: Map<out K, V>): LinkedHashMap<K, V> =
        LinkedHashMap<K, V>(first).apply { putAll(second) }

    @JvmStatic
    fun <K, V> merge(first: Map<out K, V>, second: Map<out K, V>): LinkedHashMap<K, V> = plus(first, second)

    /** A copy that keeps the entry order. */
    @JvmStatic
    fun <K, V> copy(map: Map<out K, V>): LinkedHashMap<K, V> = LinkedHashMap(map)

    /** `map.toMap()`: a read-only snapshot. */
    @JvmStatic
    fun <K, V> readOnly(map: Map<out K, V>): Map<K, V> = map.toMap()

    /** Kotlin's checkNotNull: a null value throws NullPointerException. */
    @JvmStatic
    fun checkNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    /** A null value (e.g. a missing context) throws NullPointerException. */
    @JvmStatic
    fun requireTrue(value: Any?) {
        if (value == null) throw NullPointerException("null reference")
    }

    /** `DiffUtil.calculateDiff(callback)` with move detection. */
    @JvmStatic
    fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)

    /** `findNavController().navigate(directions, options)` from [fragment]. */
    @JvmStatic
    fun navigateTo(fragment: androidx.fragment.app.Fragment, directions: androidx.navigation.NavDirections, options: androidx.navigation.NavOptions?) =
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(directions, options)
}
