package valvovia

import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.ui.series.Episode
import com.zenrorio.phoenix.core.model.ui.series.Season
import com.zenrorio.phoenix.core.model.ui.series.Series
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem
import state.ActionState

// What the older series screen's view model (PurchaseViewModel) reads, over the build's series
// models: its season is the core Season, its episode the core Episode, its series the core Series.

/** A running load (a coroutine job). */
typealias LoadJob = kotlinx.coroutines.Job

/** What a click on an episode came to (the build's answers: [ShowEpisode], [PerformPurchase], [ShowAvodOrBuyDialog], [ShowError], [PurchaseResponse]). */
typealias RequestHandle = AvodOrBuyDialogEvent

/** The target actions of a series or an episode under their older names. */
typealias ContentAction = ContentTier

/** An error to show (the episode's actions did not load, or none is allowed). */
data class ShowError(val message: ErrorMessage) : AvodOrBuyDialogEvent

/** A fatal error of the episode's actions: the purchase cannot go on. */
data class PurchaseResponse(val message: ErrorMessage) : AvodOrBuyDialogEvent

/** A purchase asked for [episode] of the season [seasonId]. */
data class PurchaseRequest(val seasonId: String, val episode: Episode)

/** The season and episode chosen. */
data class SelectionState(val season: Season?, val episode: Episode?)

/** Which seasons ([selection], by name) and whether the whole series ([hasMatch]) the user's purchases cover. */
data class PurchaseAvailability(val selection: Map<String?, Boolean>, val hasMatch: Boolean)

/** What waits to be done once the screen can (a sign-in, a PIN). */
interface PendingAction2

/** A screen's result event. */
interface EventTracker

/** A season of the screen: its name, number and episodes. */
data class SeasonState(val name: String?, val number: Int?, val episodes: List<EpisodeState>)

/** An episode of the screen: its number, id, title and poster. */
data class EpisodeState(val number: Int?, val id: String, val title: String?, val poster: String?)

/** What the series screen shows of the chosen season and episode, and what it sells. */
data class ViewState2(
    val title: String,
    val seasonNumber: Int?,
    val episodeTitle: String,
    val episodeNumber: Int,
    val episodePoster: String?,
    val seriesId: String,
    val seasonName: String,
    val backdropUrl: String?,
    val startWatchSecond: Long?,
    val streamUrl: String?,
    val year: Int?,
    val episodeId: String,
    val isFavorite: Boolean?,
    val contentUrl: String,
    val seasons: List<SeasonState>,
    val purchaseInfo: Any?,
    val offerGroups: List<OfferGroup>,
)

// The older models' member names over the build's.
internal val Series.metadata: TargetActionMetaData? get() = targetActionMetaData
internal val Season.metadata: TargetActionMetaData? get() = targetActionMetaData
internal val Season.number: Int? get() = seasonNumber
/** A season's name: the build's season has none of its own but its id. */
internal val Season.name: String get() = id
internal val Episode.metadata: TargetActionMetaData? get() = targetActionMetaData
internal val Episode.title: String get() = name
internal val Episode.number: Int? get() = episodeNumber
internal val Episode.isFavorite: Boolean? get() = targetActionMetaData?.isFavorite
internal val TargetActionMetaData.error: ApiError? get() = metadataError
internal val TargetActionMetaData.message: String? get() = text
internal val TargetActionMetaData.episodeId: String? get() = playbackEpisodeId
internal val TargetActionMetaData.seasonId: String? get() = playbackSeasonId
internal val TargetActionMetaData.offers: List<OfferGroup>? get() = offerGroups
/** The episode to continue (the older answer listed the episodes' actions; the build's names the one to continue). */
internal val TargetActionMetaData.episodes: Int? get() = continueEpisode
/** The build's target actions carry no backdrop nor year. */
internal val TargetActionMetaData.backdropUrl: String? get() = null
internal val TargetActionMetaData.year: Int? get() = null

/** The season [showEpisode]'s episode belongs to. */
internal fun ShowEpisode.seasonOf(series: Series): Season? = SeriesUtils.findSeason(series, season.episode.seasonMetadataId)

object SeriesUtils {
    /** The series with its target actions; each season gets the actions the answer names for it. */
    fun applyMetaData(series: Series, info: TargetActionMetaData): Series = series.copy(
        targetActionMetaData = info,
        seasons = series.seasons?.map { season ->
            info.seasons?.firstOrNull { it.id == season.id }?.let { season.copy(targetActionMetaData = it) } ?: season
        },
    )

    fun findSeason(series: Series, id: String): Season? = series.seasons?.firstOrNull { it.id == id }
}

object SeasonUtils {
    fun findEpisode(season: Season, id: String): Episode? = season.episodes?.firstOrNull { it.id == id }
}

object SeriesMapper {
    /** The seasons in their numbers' order (a season without number first), each without an empty episode list. */
    fun normalize(series: Series): Series = series.copy(seasons = series.seasons?.sortedBy { it.seasonNumber })
}

/** The click's answers built from the older season and episode models. */
private fun requestOf(season: Season?, episode: Episode) =
    ContentRequest(null, episode.name, season?.seasonNumber ?: episode.seasonNumber, episode.episodeNumber, episode.episodePart,
        season?.id ?: episode.seasonMetadataId, episode.id)

fun ShowEpisode(season: Season, episode: Episode) =
    ShowEpisode(EpisodeItem(episode, ActionState.Watch, true, null), requestOf(season, episode))

fun ShowAvodOrBuyDialog(season: Season, episode: Episode) =
    ShowAvodOrBuyDialog(EpisodeItem(episode, ActionState.Watch, true, null), requestOf(season, episode))

fun PerformPurchase(seasonId: String, episode: Episode) =
    PerformPurchase(seasonId, requestOf(null, episode).copy(seasonMetadataId = seasonId))
