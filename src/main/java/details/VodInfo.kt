package details

/** A catch-up programme's card in the older catch-up details: its channel, name, airing (epoch ms), description and ids. */
data class VodInfo(
    val channelNumber: Int?,
    val title: String?,
    val startTime: Long?,
    val endTime: Long?,
    val description: String,
    val channelLogo: String?,
    val id: String,
    val showId: String,
)
