/*
 * Acts as a suspend function object that runs one of two jobs chosen by toggle: 0 plays pre-rolls
 * on a PrerollPlayer, and any other value runs a search on a SearchViewModel. target and argument
 * are untyped and cast inside, so each toggle needs the matching pair (a player with PrerollsInfo
 * or null, or a view model with a query String), or the cast throws. The search loads the items of
 * every category concurrently in the given scope and publishes a result, a nothing-found error or
 * a mapped failure. Pre-roll playback applies several skip rules, then plays each ad in order and
 * marks the player as done.
 */
package valvovia

import android.os.SystemClock
import com.zenrorio.phoenix.viewmodel.NothingFoundException
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrerollAndSearchCoroutine(
    private val target: Any?,
    private val argument: Any?,
    private val toggle: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (toggle) {
            0 -> playPreRolls(scope)
            else -> search(scope)
        }
    }

    private suspend fun search(scope: CoroutineScope) {
        val query: String = argument as String
        val searchViewModel = target as SearchViewModel

        // Cancellation is rethrown so that a cancelled search ends the coroutine instead of being
        // stored as an error state.
        val result: Result<SearchResponse> = try {
            Result.success(searchViewModel.repository.search(query))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        if (result.isSuccess) {
            val categories = result.getOrThrow().categories.sortedBy { it.position }
            // load the items of all categories in parallel
            val pendingCategories = categories.map { category ->
                Pair(category, scope.async { searchViewModel.loadCategoryItems(category) })
            }
            // Loads run in parallel but are awaited in position order. A null result leaves the
            // category as the search returned it, so it survives the filter only if it already had
            // items.
            val loadedCategories = pendingCategories.map { (category, pendingItems) ->
                val categoryItems = pendingItems.await()
                if (categoryItems != null) {
                    category.setItems(categoryItems.items.toMutableList())
                    category.updateTotal(categoryItems.total)
                }
                category
            }
            val assetDetailsList = ArrayList(loadedCategories.filter { it.getItems().isNotEmpty() })

            // Example: three categories where two load no items and one loads five give a
            // one-element list and a success state; if all three are empty, the nothing-found
            // error is set.
            if (assetDetailsList.isEmpty()) {
                searchViewModel.searchEvents.value = LogSearchQueryData(SearchStatisticsEvent.EmptyResultShow, query)
                searchViewModel.searchState.value = ResultUtils.error(NothingFoundException("Nothing Found"))
            } else {
                searchViewModel.searchEvents.value = LogSearchQueryData(SearchStatisticsEvent.SearchResultShow, query)
                searchViewModel.searchState.value = ResultUtils.success(
                    SearchResult(assetDetailsList, query)
                )
            }
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            val errorMapper = searchViewModel.errorMapper
            // Mapping runs on the mapper's io dispatcher, and the state is then set back on the
            // caller's context.
            val mappedError = withContext(errorMapper.dispatchers.io) {
                errorMapper.map(error)
            }
            searchViewModel.searchState.value = ResultUtils.error(mappedError)
        }
    }

    private suspend fun playPreRolls(scope: CoroutineScope) {
        val player = target as PrerollPlayer

        Logger.d(player.tag, "playPreRolls() called")
        // Every early exit below still sets prerollsPlayed, so later calls return at this guard.
        if (player.prerollsPlayed) {
            Logger.d(player.tag, "Already played pre-rolls")
            return
        }
        val prerollsInfo = argument as PrerollsInfo?
        if (prerollsInfo == null) {
            Logger.d(player.tag, "No pre-rolls")
            player.prerollsPlayed = true
            return
        }
        // An interval that is zero or negative counts as no interval. Example: with a 30s interval
        // and the last VastStart 12s ago, 12s < 30s, so the pre-rolls are skipped.
        val prerollsInterval = prerollsInfo.prerollsInterval?.takeIf { it.isPositive() }
        if (prerollsInterval != null) {
            val lastVastStartTime = PrerollPlayer.lastVitrineVastStartTime
            if (lastVastStartTime != null) {
                val timeSinceVastStart = (SystemClock.elapsedRealtime() - lastVastStartTime)
                    .toDuration(DurationUnit.MILLISECONDS)
                if (timeSinceVastStart < prerollsInterval) {
                    Logger.d(
                        player.tag,
                        "Time since last Vitrine pre-roll's VastStart event is $timeSinceVastStart" +
                            ", which is less than pre-roll interval $prerollsInterval. Not playing pre-rolls"
                    )
                    player.prerollsPlayed = true
                    return
                }
            }
        }
        val maxPrerollLength = prerollsInfo.maxPrerollLength
        // A null maxPrerollLength means no limit; only zero or a negative value skips playback.
        if (maxPrerollLength != null && !maxPrerollLength.isPositive()) {
            Logger.d(player.tag, "maxPrerollLength is zero or negative, not playing pre-rolls")
            player.prerollsPlayed = true
            return
        }

        val adEntries = prerollsInfo.prerolls
        // Background preparation starts only when some entry is not a VitrinePreroll, and it is
        // cancelled after the loop.
        val backgroundJob: Job? = if (adEntries.any { it !is VitrinePreroll }) {
            scope.launch { player.prepareVastPlayback() }
        } else {
            null
        }
        val adPodState = AdPodState()
        // A random unsigned decimal id that, together with adPodState, is shared by every session
        // in this pod.
        val sessionId = Random.nextInt().toUInt().toString()
        // The deadline is computed on first access, which is the first non-Vitrine entry. Example:
        // with a 60s maximum and that ad starting 5s in, the deadline is 65s after entry.
        val deadline: Instant? by lazy {
            prerollsInfo.maxPrerollLength?.let { Instant.now().plusMillis(it.inWholeMilliseconds) }
        }

        for (preroll in prerollsInfo.prerolls) {
            // Playback suspends here until a content player is published.
            if (player.contentPlayer.value == null) {
                Logger.d(player.tag, "Waiting until we have content player")
                player.contentPlayer.filterNotNull().first()
                Logger.d(player.tag, "We have content player")
            }
            Logger.d(player.tag, "Playing pre-roll $preroll")
            if (preroll is VitrinePreroll) {
                val adsLoader = player.adsLoader
                val url = preroll.url
                val vitrinePlayerState = adsLoader.vitrinePlayer
                var vitrinePlayer = vitrinePlayerState.value
                // An existing Vitrine player is reused; a new one is stored for later entries.
                if (vitrinePlayer == null) {
                    vitrinePlayer = adsLoader.createPlayer(url, AdPlacement.Preroll)
                    vitrinePlayerState.value = vitrinePlayer
                }
                player.play(vitrinePlayer)
            } else {
                val deadlineValue = deadline
                if (deadlineValue != null) {
                    val duration = Duration.between(Instant.now(), deadlineValue)
                    // This only feeds the log line; the value is negative once the deadline has
                    // passed.
                    val timeLeft = duration.seconds.toDuration(DurationUnit.SECONDS) +
                        duration.nano.toDuration(DurationUnit.NANOSECONDS)
                    Logger.d(player.tag, "Deadline is $deadlineValue, in $timeLeft")
                }
                player.adsLoader
                    .createSession(
                        preroll,
                        AdPlacement.Preroll,
                        adPodState,
                        sessionId,
                        prerollsInfo.extraParams,
                        deadline,
                        false
                    )
                    .use { session -> player.play(session) }
            }
        }

        // This cleanup runs only on normal completion; an exception or cancellation in the loop
        // leaves prerollsPlayed unchanged.
        backgroundJob?.cancel()
        player.currentAd.value = null
        player.prerollsPlayed = true
        Logger.d(player.tag, "Finished playing pre-rolls")
    }
}
