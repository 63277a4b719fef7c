/*
 * Holds a search statistics event together with its search query string.
 */
package valvovia

data class LogSearchQueryData(
    val event: SearchStatisticsEvent,
    val searchQuery: String
)
