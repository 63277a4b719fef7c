/*
 * Loads a series' page data from the VOD API and maps the responses, which carry data,
 * relationships and included entities, into Series and season models. loadTitleDetails drives the
 * flow: it fetches the series metadata and builds a Series, then loads target actions, then either
 * one flat episode list or a list of seasons, and for detailed requests also recommendations and
 * trailer data. The loaders wrap each call in a Result and rethrow CancellationException, so
 * coroutine cancellation is kept. Other failures are rethrown by getOrThrow, except in
 * loadSeriesInfo, which returns an error value instead.
 */
package valvovia

import android.content.Context
import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.ui.series.Season as EpisodeItem
import com.zenrorio.phoenix.core.model.ui.series.Series
import com.zenrorio.tricoloronline.mobile.R
import java.util.concurrent.CancellationException

/**
 * Every loader casts apiProvider.get() to VodApi inside its try block, so a failed cast is caught
 * as a failure and then rethrown by getOrThrow like any network error.
 */
class ShowRepository(
    private val metadataApi: ApiCallUseCase,
    private val apiProvider: ServiceProvider,
    private val gsonRepository: ResponseConverter,
    private val appConfigRepository: ClientConfig,
    context: Context
) {
    /**
     * The message is resolved once, when the repository is built, and is reused for every failed
     * target-action lookup.
     */
    private val error = context.getString(R.string.error_text_targetaction)

    /** The target actions' source (the older view model asks an episode's actions through it). */
    val api: ApiCallUseCase get() = metadataApi

    /**
     * Except on cancellation, this never throws: any failure becomes a TargetActionMetaData whose
     * metadataError holds the localized text, so callers always get a value.
     */
    suspend fun loadSeriesInfo(metadataId: String, seriesId: String): TargetActionMetaData = try {
        metadataApi.fetchStreamUrl(metadataId, seriesId)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        TargetActionMetaData(
            metadataError = ApiError(error, null, null)
        )
    }

    suspend fun loadPlaybackInfo(
        seriesId: String,
        listName: String,
    ): SimilarFilmsFeed {
        val result = try {
            Result.success(
                (apiProvider.get() as VodApi).getVodRecommendations(
                    seriesId,
                    "",
                    "0",
                    appConfigRepository.domain,
                    "ANDROID",
                    appConfigRepository.isAuthorized,
                    true
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }
        // Rethrows the captured throwable, so a failed recommendations request fails the whole
        // call.
        val response = result.getOrThrow()
        ResponseMappers.parseResponseBody(response, gsonRepository, EntityResponse::class)
        // The items are copied into a mutable list; pagination is read from the raw response body
        // and is null when meta is missing.
        val items = extractEntityListFromResponse(response, null, 3).toMutableList()
        return SimilarFilmsFeed(
            seriesId,
            listName,
            items = items,
            pagination = response.body()?.meta?.pagination
        )
    }

    /**
     * Used for series without seasons. Episode references are resolved only against included
     * entities whose vodType is "episode", and references that mapEpisode maps to null are
     * dropped.
     */
    suspend fun loadEpisodes(
        seriesId: String,
        seriesInfo: TargetActionMetaData
    ): EpisodeItem? {
        val result = try {
            Result.success(
                (apiProvider.get() as VodApi).getSeriesMetadata(
                    seriesId = seriesId,
                    platform = appConfigRepository.domain,
                    platformId = "ANDROID",
                    include = "episodes"
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }
        val response = result.getOrThrow()
        val body = ResponseMappers.parseResponseBody(response, gsonRepository, DetailsResponse::class) as DetailsResponse
        val episodes = body.data?.relationships?.episodes?.data?.mapNotNull { ref ->
            ResponseMappers.mapEpisode(
                ref,
                body.included?.filter { it.attributes?.vodType == "episode" }
            )
        }
        // Returns null when nothing mapped, so the caller's listOfNotNull gives an empty season
        // list rather than an empty season.
        return if (!episodes.isNullOrEmpty()) {
            EpisodeItem(seriesId, null, seriesInfo, null, null, episodes)
        } else null
    }

    /**
     * A null inSeasonPage is passed to the request as a null string; otherwise it is sent as text,
     * for example 3 becomes "3".
     */
    suspend fun loadSeasonList(
        metadataId: String,
        seasonId: String,
        seriesInfo: TargetActionMetaData,
        inSeasonPage: Int?
    ): List<EpisodeItem>? {
        val result = try {
            Result.success(
                (apiProvider.get() as VodApi).getSeasonEpisodes(
                    metadataId,
                    appConfigRepository.domain,
                    "ANDROID",
                    inSeasonPage?.toString()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }
        val response = result.getOrThrow()
        val body = ResponseMappers.parseResponseBody(response, gsonRepository, EntityResponse::class) as EntityResponse
        // Each season gets only the included entities whose id matches one of its own episode
        // references; for example, refs with ids 1 and 2 give mapEpisode only those two entities.
        val seasons = body.data?.map { season ->
            val episodesRelation = season.relationships?.episodes
            // Only the included entities that belong to this season's episodes
            val included = body.included?.filter { entity ->
                season.relationships?.episodes?.data?.firstOrNull { it.id == entity.id } != null
            }
            val attributes = season.attributes
            // A season without an id gets an empty id. Its target actions are the entry in
            // seriesInfo.seasons with the same id, or null when none matches.
            EpisodeItem(
                season.id ?: "",
                attributes?.posterUrl,
                seriesInfo.seasons?.firstOrNull { it.id == season.id },
                seasonId,
                attributes?.seasonNumber,
                episodesRelation?.data?.mapNotNull { ResponseMappers.mapEpisode(it, included) }
            )
        }?.sortedBy { it.seasonNumber }
        return seasons?.filter { !it.episodes.isNullOrEmpty() }
    }

    suspend fun loadTitleDetails(
        targetAction: String,
        metadataId: String,
        detailed: Boolean
    ): Series {
        // A detailed request asks for ratings, staff, genres and countries to be included;
        // otherwise the include value is empty.
        val result = try {
            Result.success(
                (apiProvider.get() as VodApi).let { vodApi ->
                    if (detailed) {
                        vodApi.getSeriesMetadata(
                            targetAction,
                            appConfigRepository.domain,
                            "ANDROID",
                            "ratings,staff,genres,countries"
                        )
                    } else {
                        vodApi.getSeriesMetadata(
                            targetAction,
                            appConfigRepository.domain,
                            "ANDROID",
                            ""
                        )
                    }
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }
        val response = result.getOrThrow()
        val body = ResponseMappers.parseResponseBody(response, gsonRepository, DetailsResponse::class) as DetailsResponse
        val data = body.data
        val included = body.included
        // Each relationship reference is looked up by type and id among the included entities, and
        // references with no match are dropped; the type filter runs again for every reference.
        val ratings = data?.relationships?.ratings?.data?.mapNotNull { ref ->
            findPosterInfo(ref, included?.filter { it.type == "ratings" })
        }
        val staff = data?.relationships?.staff?.data?.mapNotNull { ref ->
            findPersonInfo(ref, included?.filter { it.type == "staff" })
        }
        val countries = data?.relationships?.countries?.data?.mapNotNull { ref ->
            included?.filter { it.type == "countries" }
                ?.firstOrNull { it.id == ref.id }
                ?.attributes?.name
        }
        val genres = data?.relationships?.genres?.data?.mapNotNull { ref ->
            included?.filter { it.type == "genres" }
                ?.firstOrNull { it.id == ref.id }
                ?.let { toGenre(it) }
                ?.title
        }
        // These stubs carry only ids, and `!!` throws if a season reference has no id. Their count
        // is later sent as inSeasonPage, so three references send "3".
        val seasonStubs = data?.relationships?.seasons?.data?.map {
            EpisodeItem(it.id!!, null, null, null, null, null)
        }
        val details = Series(
            data?.id ?: "",
            data?.attributes?.name,
            data?.attributes?.description,
            data?.attributes?.year,
            data?.attributes?.endYear,
            data?.attributes?.ageRating,
            data?.attributes?.trailerUrl,
            data?.attributes?.posterUrl,
            data?.relationships?.parentMetadata?.data?.id ?: "",
            data?.attributes?.announcementStartTime?.toLongOrNull() ?: 0L,
            data?.attributes?.announcementEndTime?.toLongOrNull() ?: 0L,
            staff,
            countries,
            genres,
            ratings,
            data?.attributes?.isSmoking,
            seasonStubs,
            data?.attributes?.vodType,
            null,
            null,
            null,
            null,
            null
        )
        // Because loadSeriesInfo does not throw on errors, a failed target-action lookup still
        // yields a Series whose metadata carries the error.
        val seriesInfo = loadSeriesInfo(targetAction, metadataId)
        // Only the type "serial_with_season" takes the season list path; any other type, null
        // included, takes the flat episode path.
        val seasons = if (details.type != "serial_with_season") {
            listOfNotNull(loadEpisodes(targetAction, seriesInfo))
        } else {
            loadSeasonList(
                targetAction,
                details.poster.orEmpty(),
                seriesInfo,
                details.seasons?.size
            )
        }
        // The copy replaces the id-only stubs with the loaded seasons, whatever attachTargetAction
        // returns for them.
        val series = attachTargetAction(details, seriesInfo).copy(seasons = seasons)
        // A non-detailed request stops here, with no recommendations and no trailer data.
        if (!detailed) {
            return series
        }
        // The list name is read again from the raw response body, and a missing name becomes an
        // empty string.
        val recommendations = loadPlaybackInfo(
            targetAction,
            response.body()?.data?.attributes?.recommendationsListName.orEmpty()
        )
        return series.copy(
            similarFilmsFeed = recommendations
        ).let {
            // Trailer data is built only when trailerUrl is non-null; otherwise trailerPlayerData
            // is set to null.
            val aT = it.trailerUrl
            it.copy(
                trailerPlayerData = run {
                    if (aT != null) {
                        TrailerPlayerData(
                            it.ageRating,
                            aT,
                            it.title.orEmpty(),
                            it.id
                        )
                    } else null
                }
            )
        }
    }

    companion object {
        private val TAG = ShowRepository::class.simpleName
    }
}
