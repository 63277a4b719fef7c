package valvovia

/**
 * Pairs a search event with the query text that was typed.
 */
data class LogSearchQueryData(
    val event: SearchEvent2,
    val searchQuery: String
)
