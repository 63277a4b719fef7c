package we

/** What the older programme card shows of a programme (times in epoch ms, duration in seconds). */
data class EventDetails(
    val broadcastTime: Long,
    val title: String,
    val description: String?,
    val previews: List<String>,
    val actorsAndRoles: List<String>,
    val genre: String?,
    val durationSeconds: Long,
)

/** What the older programme card asks its opener to do when it closes. */
enum class EventAction {
    DISMISS,
    START_PLAYING_EVENT,
    SWITCH_TO_LIVE,
    REMINDER_INSTALLED,
}
