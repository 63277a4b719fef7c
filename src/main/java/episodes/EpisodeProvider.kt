package episodes

import com.zenrorio.phoenix.core.model.ui.player.series.SeriesVideoEvent
import com.zenrorio.phoenix.core.model.ui.series.Episode

/** Loads what the episode player plays for an episode of a series. */
interface EpisodeProvider {
    sealed class Target {
        data class ByEpisode(val episode: Episode) : Target()
    }

    suspend fun load(target: Target, seriesMetadataId: String): SeriesVideoEvent
}

/** Why an episode could not be loaded. */
sealed class EpisodeException : Exception() {
    /** The episode needs a signed-in user. */
    class AuthorizationRequired : EpisodeException()
}
