package playerstate

import com.zenrorio.phoenix.core.model.ui.player.series.SeriesVideoEvent
import playback.PlaybackInfo

/** The episode player as its overlay's view model (SeriesPlayerFragmentViewModel) reads it. */
class SeriesPlayer {
    /** What plays, where (seconds), playing/waiting/idle, failed, its texts and the notification shown. */
    data class State(
        val videoEvent: SeriesVideoEvent?,
        var position: Long,
        val isPlaying: Boolean,
        val buffering: Boolean,
        val isIdle: Boolean,
        val playbackInfo: PlaybackInfo,
        val playbackError: Throwable?,
        val isPlaceholderScreen: Boolean,
        val streamTimestamp: Any?,
        val title: String?,
        val subtitle: String?,
        val hasNotification: Boolean,
        val notification: Any?,
    )
}

/** What the player is told to play next. */
sealed class PlayerSource {
    data class Series(val event: SeriesVideoEvent) : PlayerSource()
}
