package valvovia

import kotlinx.coroutines.flow.StateFlow

/**
 * The channels of the user's line-up, as the reminders, favourites and search look them up:
 * [channelsState] is null until the line-up has been loaded.
 */
interface ChannelLineup {
    val channelsState: StateFlow<List<TvChannel>?>

    /** The channel with id [id], or null when the line-up has none. */
    fun findChannel(id: String): TvChannel?
}
