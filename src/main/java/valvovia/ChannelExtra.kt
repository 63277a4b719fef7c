package valvovia

/** A channel that a deep link opens for watching. */
data class ChannelExtra(@JvmField val channel: TvChannel) : DetailsExtra
