/*
 * Supplies a lazy list's items to the lazy layout. It maps keys to indexes and back through
 * keyIndexMap, falling back to the interval content's own keys. Each item is composed inside a
 * PinnableItem tied to the list state's pinned items. Equality and hashing depend only on the
 * interval content, not on the state or the key map.
 */
package valvovia

import androidx.compose.runtime.Composable

internal class LazyListItemProvider(
    val state: LazyListState,
    intervalContent: ListIntervalContent,
    val keyIndexMap: KeyIndexMap,
) : LazyLayoutItemProvider {

    val intervalContent: IntervalContent = intervalContent

    /**
     * Counts the entries of intervals, not the items inside them.
     */
    override val itemCount: Int
        get() = this.intervalContent.intervals.size

    override fun getIndex(key: Any): Int {
        return keyIndexMap.indexOf(key)
    }

    override fun getKey(index: Int): Any {
        // Keys cached in the map are used first, the content's own key otherwise.
        val keys = keyIndexMap.keys
        // keyIndexMap only holds keys from keysStartIndex onward. For example, with keysStartIndex
        // 10 and 5 keys, index 12 reads keys[2], while index 9 or 15 falls back to the content's
        // key.
        val offset = index - keyIndexMap.keysStartIndex
        val key = if (offset >= 0 && offset < keys.size) keys[offset] else null
        return key ?: intervalContent.keyFor(index)
    }

    @Composable
    override fun Item(
        index: Int,
        key: Any,
    ) {
        PinnableItem(
            key, index, state.pinnedItems
        ) {
            intervalContent.Item(index)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyListItemProvider) {
            return false
        }
        // Two providers with equal interval content compare equal even when their state or key map
        // differ. hashCode follows the same rule.
        return this.intervalContent == other.intervalContent
    }

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }

}
