package he

/**
 * What the live player streams: its channel, whose availability, favourite, lock, purchase and
 * packages TvStreamingViewModel refreshes from the line-up's groups (refreshChannels).
 */
class StreamingParams(val channel: StreamingChannel)

/** A channel of the line-up's groups, with the states the player refreshes. */
class StreamingChannel(
    val id: String,
    var isAvailable: Boolean,
    var isFavorite: Boolean,
    var isLocked: Boolean,
    var isPurchased: Boolean,
    var packages: List<String>,
)
