package valvovia

/**
 * itemList may hold nulls. pagination and message stay null unless given.
 */
data class EntityListModel(
    val itemList: List<Any?>,
    val pagination: Pagination? = null,
    val message: String? = null,
)
