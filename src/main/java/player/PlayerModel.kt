package player

import common.Result
import feedmodel.SimilarFilmsResult
import image.ImageSource
import valvovia.MediaLength

/** The player as its overlay's view model reads it. */
class PlayerModel {

    /** What plays: its length (null: not known yet). */
    data class VideoEvent(val duration: MediaLength?)

    /**
     * The player's state for the overlay: what plays ([videoEvent]), where ([position], seconds),
     * paused or waiting for data, failed ([isError], [error]), its texts and age mark, and the
     * similar content's list with whether it is open.
     */
    class ResultExtractor(
        val videoEvent: VideoEvent?,
        val isPaused: Boolean,
        position: Long,
        val statusText: String?,
        val contentRatingImageSource: ImageSource,
        val isBuffering: Boolean,
        val isEntityListShown: Boolean,
        val entityList: Result<SimilarFilmsResult>?,
        val isError: Boolean,
        val error: Throwable?,
        val secondaryTitle: String?,
    ) {
        var position: Long = position
            private set

        /** The position the overlay moved to (a rewind), before the player reports it. */
        fun updatePosition(newPosition: Long) {
            position = newPosition
        }
    }
}
