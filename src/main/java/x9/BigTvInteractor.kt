package x9

import ba.EventResult
import valvovia.BigTvRepository
import valvovia.StreamType

/** A channel event of the live player's heartbeat: how the channel is watched. */
typealias ChannelEventType = StreamType

/** The TV audience counter (BigTvViewModel's): a channel event goes to the counter at the player's position. */
class BigTvInteractor(private val repository: BigTvRepository) {
    suspend fun sendEvent(channelId: String, position: Long, type: ChannelEventType): EventResult =
        repository.sendEvent(channelId, position, type)
}
