package valvovia

/** Passes every item received from the channel to [action]. */
public suspend fun <T> ItemChannel<T>.forEachItem(action: (T) -> Unit) {
    val iterator = iterator()
    // The loop ends once the iterator reports no more items.
    while (iterator.hasNext()) {
        action(iterator.next())
    }
}
