/*
 * Holds a page of items with optional cursor pagination, compared by value: two instances are
 * equal when their item lists are equal and their paginations are equal or both null.
 */
package valvovia

class CursorListModel(@JvmField val itemList: List<*>, @JvmField val pagination: CursorPagination?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CursorListModel) {
            return false
        }
        if (itemList != other.itemList) {
            return false
        }
        if (pagination != other.pagination) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The list hash times 31, plus the pagination hash, which is 0 when pagination is null.
        val iHashCode = itemList.hashCode() * 31
        val cursorPagination = pagination
        return iHashCode + (cursorPagination?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "CursorListModel(itemList=$itemList, pagination=$pagination)"
    }
}
