package com.zenrorio.phoenix.ui.screen.player.overlay.components

import kotlin.time.Duration
import playback.PlaybackInfo
import valvovia.PlayPauseState

// What the episode overlay's panels show (SeriesPlayerFragmentViewModel's states).

class ControlsPanel {
    data class State(val isPlaceholderScreen: Boolean = false)
}

class InfoPanel {
    data class State(val playbackInfo: PlaybackInfo, val isLocked: Boolean, val error: Throwable?, val isPlaceholderScreen: Boolean)
}

class PlayPauseButton {
    data class StateChanged(val state: PlayPauseState)
}

class ProgressPanel {
    data class State(
        val position: Long,
        val duration: Duration?,
        val ad: List<Any?>,
        val playbackError: Throwable?,
        val isIdle: Boolean,
        val isPlaceholderScreen: Boolean,
    )
}

/** The episodes panel: the series title, whether its episodes failed to load, whether it has news. */
class SeriesPanel {
    data class State(val title: String?, val seriesLoadError: Boolean, val flag: Boolean)
}

/** The intro/credits marks of the stream. */
class TimestampPanel {
    data class State(val streamTimestamp: Any?, val isPlaceholderScreen: Boolean)
}

class TitlePanel {
    data class State(val title: String, val subTitle: String, val error: Throwable?)
}
