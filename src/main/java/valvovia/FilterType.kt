package valvovia

/** The filters the statistics tell apart, by the code of their configuration (reported as [code]). */
enum class FilterType(val code: String) {
    Genre("genre"),
    Country("country"),
    Year("year"),
    Monetization("monetization"),
}

/** The type of the filter with this configuration code, null for one the statistics do not know. */
fun findFilterType(code: String): FilterType? = FilterType.entries.firstOrNull { it.code == code }
