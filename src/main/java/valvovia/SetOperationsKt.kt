package valvovia

/**
 * Returns a set containing all elements that are contained by this set and not contained by the specified collection.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    // Iterable is copied to a list so it can be checked for emptiness and traversed more than
    // once.
    val other = if (elements is Collection) elements else elements.toList()
    if (other.isEmpty())
        // With nothing to remove, a copy of this set is returned.
        return this.toSet()
    if (other is Set) {
        // A Set argument gives hash lookups per element; mutableSetOf keeps this set's order.
        return this.filterNotTo(mutableSetOf<T>()) { it in other }
    }
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

/**
 * Returns a set containing all elements of this set except the given element.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public fun <T> Set<T>.minus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    // Only the first equal element is dropped; a set holds at most one.
    return filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}

/**
 * Returns a set containing all elements of this set and the given elements.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): LinkedHashSet<T> {
    val elementsSize = if (elements is Collection) elements.size else null
    // Unknown argument size is guessed as size * 2; 3 elements plus a 4-element list gives
    // mapCapacity(7).
    val result = LinkedHashSet<T>(mapCapacity(if (elementsSize != null) size + elementsSize else size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of this set and the given element.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public operator fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}
