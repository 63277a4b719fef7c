package valvovia

/** What the programme card shows of its programme: start, name and description, with its ids. */
data class EventDetailUiState(
    val startTime: Long,
    val name: String,
    val description: String?,
    val eventId: String,
    val seriesId: String,
)
