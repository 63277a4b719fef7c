package valvovia

/** What a search showed, for the search analytics: results, or nothing found. */
enum class SearchEvent2 { SearchResultShow, EmptyResultShow }
