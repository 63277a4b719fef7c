package valvovia

/** What the channels screen shows: all channels by category, or the favourite channels. */
sealed interface ChannelsContent

object AllChannelsContent : ChannelsContent

object FavouriteContent : ChannelsContent
