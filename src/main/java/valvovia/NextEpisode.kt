package valvovia

import com.zenrorio.phoenix.core.model.ui.player.series.SeriesVideoEvent

/**
 * Next episode event with the error, if any, from validating its target action.
 *
 * @param videoEvent the video event of the next episode
 * @param targetActionValidationError the error from validation of the target action
 */
data class NextEpisode(
        val videoEvent: SeriesVideoEvent,
        val targetActionValidationError: Throwable?
)
