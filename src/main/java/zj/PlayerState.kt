package zj

import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.api.channels.MdsChannel

/** The live player's state as the guide's view model of this generation (ChannelDetailsViewModel) reads it. */
sealed class PlayerState {
    /**
     * Playback has started: the [channel] and programme, live or catch-up, the live and archive
     * positions (seconds), whether it plays or is busy, why the stream may not play ([streamState]:
     * a td.StreamError or de.RestrictedChannel) and the live stream's state.
     */
    data class Ready(
        val channel: MdsChannel?,
        val epgEvent: EpgEvent?,
        val isLive: Boolean,
        val liveProgress: Long,
        val archiveProgress: Long,
        val isPlaying: Boolean,
        val isBusy: Boolean,
        val streamState: Any? = null,
        val streamingState: he.StreamingEpgProvider? = null,
    ) : PlayerState()
}
