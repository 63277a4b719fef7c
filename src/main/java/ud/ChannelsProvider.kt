package ud

import eb.ChannelGroup
import kotlinx.coroutines.flow.StateFlow

/** The user's channel line-up by groups: null until it has been loaded. */
interface ChannelsProvider {
    fun channelGroups(): StateFlow<List<ChannelGroup>?>
}
