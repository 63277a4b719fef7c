package zj

import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.api.channels.MdsChannel
import he.SeekState
import zg.PlayerInfo

/** The live player of the Kotlin overlay generation, as its view model reads it. */
interface Player {
    /** A moment of playback: channel, programme, positions (seconds), live, paused, loading, seek and error. */
    interface PlaybackState {
        fun isLoading(): Boolean
        fun isLive(): Boolean
        fun isPaused(): Boolean
        fun getLivePositionSeconds(): Long
        fun getPositionSeconds(): Long
        fun getChannel(): MdsChannel?
        fun getEpgEvent(): EpgEvent?
        fun getError(): Throwable?
        fun getMediaInfo(): Any?
        fun getPlayerInfo(): PlayerInfo?
        fun getSeekState(): SeekState
    }
}
