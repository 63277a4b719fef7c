package ud

import com.zenrorio.phoenix.core.model.api.channels.MdsChannel
import eb.ChannelGroup
import kotlinx.coroutines.flow.StateFlow

/** The user's channel line-up by groups: null until it has been loaded. */
interface ChannelsProvider {
    fun channelGroups(): StateFlow<List<ChannelGroup>?>

    /** The line-up's groups as they stand now (TvStreamingFragmentViewModel's channel list). */
    fun getChannelGroups(): List<Group>

    /** A group of the line-up and its channels. */
    interface Group {
        fun getChannels(): List<MdsChannel>
    }
}
