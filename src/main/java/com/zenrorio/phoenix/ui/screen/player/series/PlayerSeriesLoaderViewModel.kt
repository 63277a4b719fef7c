/*
 * Holds the player's view of a series, taken either from preloaded data or fetched by id, and
 * turns the current player event into episode selections. A load or a restore writes into
 * seriesState, then dispatchSelection resolves the episode and emits it on events. Each refresh
 * reloads watch progress right away and restarts a timed reload loop. ensureLoaded must be called
 * for the non-preloaded case, while the preloaded case is handled in init. updatePlayerEvent
 * re-runs restoration and refresh against the new event.
 */
package com.zenrorio.phoenix.ui.screen.player.series

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import valvovia.TickerFlows
import valvovia.interactor.SeriesInteractor
import progress.WatchProgressInteractor
import valvovia.player.PlayerEvent
import common.Resource
import common.resourceError
import common.resourceLoading
import common.resourceSuccess
import valvovia.series.SelectionEvent
import com.zenrorio.phoenix.core.model.ui.series.Series
import valvovia.series.applyDetails
import valvovia.series.applyDetailsExtra
import valvovia.series.findEpisode
import valvovia.series.toPlayable
import valvovia.series.updateSeriesId
import valvovia.series.withProgress
import kotlin.time.Duration.Companion.minutes

class PlayerSeriesLoaderViewModel(
    initialPlayerEvent: PlayerEvent,
    private val preloadedData: PreloadedData,
    private val seriesInteractor: SeriesInteractor,
    private val drmInteractor: DrmManager,
    private val watchProgressInteractor: WatchProgressInteractor
) : ViewModel() {

    /**
     * Replaced by updatePlayerEvent and read afresh by restoreSeriesFromPreloaded,
     * dispatchSelection and loadSeriesDetails, so each uses the latest event's ids.
     */
    private var playerEvent = initialPlayerEvent

    val seriesState = MutableStateFlow<Resource<Series?>>(initialState())
    /**
     * With replay = 1 and DROP_OLDEST, tryEmit never fails for lack of room, and a collector that
     * subscribes late still receives the most recent selection.
     */
    val events = MutableSharedFlow<SelectionEvent>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    var isPaused = false

    private val refreshEventChannel = MutableSharedFlow<Unit>()

    init {
        // Must run before refreshEvent, because a SharedFlow with no replay drops emissions that
        // have no subscriber.
        observeRefreshEvent()

        if (preloadedData is PreloadedData.SeriesPreloadedData) {
            restoreSeriesFromPreloaded()
            refreshEvent()
        }
    }

    /**
     * Runs while seriesState is initialised, so preloaded data starts as success and the fetch
     * path starts as loading.
     */
    private fun initialState(): Resource<Series?> = when (preloadedData) {
        is PreloadedData.SeriesPreloadedData ->
            resourceSuccess(preloadedData.series)

        is PreloadedData.NoPreloadedData ->
            resourceLoading()
    }

    private fun refreshEvent() {
        viewModelScope.launch {
            refreshEventChannel.emit(Unit)
        }
    }

    // Every refresh event restarts a periodic ticker that reloads the watch progress.
    private fun observeRefreshEvent() {
        refreshEventChannel
            .transformLatest {
                emitAll(TickerFlows.ticker(period = TIMEOUT, start = 0L, count = -1L, initialDelay = TIMEOUT, mask = 0))
            }
            .onEach { loadWatchProgress() }
            .launchIn(viewModelScope)
    }

    private fun restoreSeriesFromPreloaded() {
        // Nothing is restored while state holds no series, for example during loading or after an
        // error.
        val currentSeries = seriesState.value.data ?: return

        val sourceId = playerEvent.sourceId
        // An empty episode id falls back to the series id, so episodeId "" with series id "s1"
        // targets "s1".
        val targetEpisodeId = playerEvent.episodeId.ifEmpty { currentSeries.id }

        seriesState.update { resource ->
            resourceSuccess(
                resource.data?.let {
                    updateSeriesId(it, sourceId, targetEpisodeId)
                }
            )
        }

        // Called after the update so the selection is resolved from the series carrying the new
        // ids.
        dispatchSelection()
    }

    private fun refreshAll() {
        // Progress is loaded immediately because the restarted ticker is given TIMEOUT as its
        // initial delay.
        loadWatchProgress()
        refreshEvent()
    }

    private fun loadWatchProgress() {
        viewModelScope.launch {
            // The series id is captured when the coroutine starts, but update applies the progress
            // to whatever series state holds when the fetch returns.
            val currentSeries = seriesState.value.data ?: return@launch

            val progress = watchProgressInteractor.getWatchProgress(currentSeries.id)
            seriesState.update { resource ->
                resourceSuccess(
                    resource.data?.withProgress(progress)
                )
            }
        }
    }

    fun dispatchSelection() {
        val currentSeries = seriesState.value.data ?: return

        val sourceId = playerEvent.sourceId
        val selectedEpisodeId = playerEvent.episodeId.ifEmpty { currentSeries.id }
        val episode = currentSeries.findEpisode(selectedEpisodeId)
        val playable = episode?.toPlayable(sourceId)

        // Emits even when no episode matches, in which case both episode and playable are null.
        events.tryEmit(SelectionEvent(episode, playable))
    }

    fun loadSeriesDetails() {
        viewModelScope.launch {
            val result = try {
                Result.success(
                    seriesInteractor.getSeriesDetails(
                        seriesId = playerEvent.seriesId,
                        domainCode = drmInteractor.getDomainCode()
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation propagates instead of being recorded as
                // an error state.
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }

            // Details are layered onto the existing series. If state holds none, the result is a
            // success with null data.
            result.onSuccess { seriesDetails ->
                seriesState.value =
                    resourceSuccess(
                        seriesState.value.data
                            ?.applyDetails(seriesDetails)
                            ?.applyDetailsExtra(seriesDetails)
                    )
            }.onFailure { error ->
                seriesState.value = resourceError(error)
            }
        }
    }

    fun ensureLoaded() {
        // One-shot guard: repeated calls do nothing, and the preloaded branch relies on init
        // having already restored and refreshed.
        if (initialized) return
        initialized = true

        when (preloadedData) {
            is PreloadedData.SeriesPreloadedData -> {}

            is PreloadedData.NoPreloadedData -> {
                viewModelScope.launch {
                    val result = try {
                        // Set inside the try, so a failure immediately replaces loading with an
                        // error.
                        seriesState.value = resourceLoading()

                        Result.success(
                            seriesInteractor.getSeries(
                                seriesId = preloadedData.seriesId,
                                domainCode = drmInteractor.getDomainCode(),
                                erotic = false
                            )
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }

                    result.onFailure { error ->
                        seriesState.value = resourceError(error)
                    }.onSuccess { series ->
                        val noticeAction = series
                            .targetActionMetaData
                            ?.takeIf { it.actions.isEmpty() }
                            ?.metadataError

                        if (noticeAction == null) {
                            seriesState.value = resourceSuccess(series)
                            // Restoration runs only after the fetched series is in state, since it
                            // returns early on null data.
                            restoreSeriesFromPreloaded()
                            refreshAll()
                        } else {
                            seriesState.value = resourceError(
                                TargetActionError(noticeAction.title ?: "")
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Declared after ensureLoaded but still initialised during construction; init never reads it.
     */
    private var initialized = false

    fun updatePlayerEvent(newPlayerEvent: PlayerEvent) {
        viewModelScope.launch {
            // Assigned inside the coroutine, so the restore and refresh that follow see the new
            // event.
            playerEvent = newPlayerEvent

            restoreSeriesFromPreloaded()
            refreshAll()
        }
    }

    sealed interface PreloadedData : Parcelable {
        data class SeriesPreloadedData(
            val series: Series
        ) : PreloadedData {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // createFromParcel reads back through Series.CREATOR, so both sides depend on
                // Series' own parcel layout.
                series.writeToParcel(dest, flags)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : android.os.Parcelable.Creator<SeriesPreloadedData> {
                    override fun createFromParcel(parcel: Parcel) =
                        SeriesPreloadedData(Series.CREATOR.createFromParcel(parcel))

                    override fun newArray(size: Int) = arrayOfNulls<SeriesPreloadedData>(size)
                }
            }
        }

        data class NoPreloadedData(
            val seriesId: String
        ) : PreloadedData {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(seriesId)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : android.os.Parcelable.Creator<NoPreloadedData> {
                    // The non-null assertion matches writeToParcel, which always writes the
                    // non-null seriesId.
                    override fun createFromParcel(parcel: Parcel) = NoPreloadedData(parcel.readString()!!)
                    override fun newArray(size: Int) = arrayOfNulls<NoPreloadedData>(size)
                }
            }
        }
    }

    /**
     * Carries the notice title as its message and is stored in seriesState as the error.
     */
    class TargetActionError(message: String) : RuntimeException(message)

    companion object {
        private val TAG = PlayerSeriesLoaderViewModel::class.simpleName
        /**
         * Used both as the ticker period and as its initial delay.
         */
        private val TIMEOUT = 5.minutes
    }
}
