package com.zenrorio.phoenix.ui.screen.player.overlay.components

import common.Result
import feedmodel.SimilarFilmsResult
import image.ImageSource
import valvovia.MediaLength

// What the film and episode overlays' view model (VodPlayerFragmentViewModel) hands each
// component of the overlay.

/** The toolbar's second line (an episode's name) and the error the player stands in. */
class SubtitleComponent {
    data class ViewEvent(val secondaryTitleText: String, val error: Throwable?)
}

/** The timeline: position and length (seconds), the ads' marks, and whether it is an ad or failed. */
class ProgressComponent {
    data class ViewEvent(
        val position: Long,
        val duration: MediaLength?,
        val adMarkers: List<Any>,
        val error: Throwable?,
        val isAds: Boolean,
        val isError: Boolean,
    )
}

/** The bottom bar's and rewind buttons' state: waiting for data, or failed. */
class ControlsComponent {
    data class ViewEvent(val isBuffering: Boolean, val isError: Boolean)
}

/** The age mark of the content, whether the controls are locked, and the error shown. */
class TitleComponent {
    data class ViewEvent(
        val contentRatingImageSource: ImageSource,
        val locked: Boolean,
        val error: Throwable?,
        val isError: Boolean,
    )
}

/** The overlay as a whole: whether it stands over a failed playback. */
class OverlayStateComponent {
    data class State(val isError: Boolean = false)
}

/** The similar content's list and whether it is open. */
class EntityListComponent {
    data class State(val selected: Boolean = false, val entityList: Result<SimilarFilmsResult>? = null)
}
