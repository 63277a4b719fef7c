/*
 * The view model loads the EPG for a channel through the interactor on the IO dispatcher and posts
 * loading, then success or error, to epgLiveData. scheduleReload repeats that load after 60
 * seconds, reading its arguments only when the wait ends. Full-screen state lives in a StateFlow
 * behind isFullScreen, while fullScreenLiveData stays true once it has been set to true.
 * syncChannels collects channel groups from the provider and copies the matching channel's flags
 * into the channel held by the params. The interactor is released when old values are cleaned and
 * when the view model is cleared.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.interactors.TvStreamingInteractor
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.walle.ContentStatus
import eb.ChannelGroup
import he.StreamingParams
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import results.Result
import results.getOrNull
import common.AppDispatchers
import common.Resource
import common.SingleLiveEvent
import ud.ChannelsProvider
import vc.cancelIfActive

class TvStreamingViewModel(
    private val interactor: TvStreamingInteractor,
    private val channelsProvider: ChannelsProvider,
    private val dispatchers: AppDispatchers
) : BaseViewModel() {

    companion object {
        private const val RELOAD_DELAY_MS = 60_000L
    }

    var refreshPending = false
    val epgLiveData = MutableLiveData<Resource<List<*>>>()
    val fullScreenLiveData = MutableLiveData<Boolean>()

    val refreshEvent = SingleLiveEvent<Unit>()

    private val fullScreenState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fullScreenStateFlow: StateFlow<Boolean> get() = fullScreenState

    private var epgJob: Job? = null
    private var reloadJob: Job? = null

    var isFullScreen: Boolean
        get() = fullScreenState.value
        set(shouldShowFullScreen) {
            fullScreenState.value = shouldShowFullScreen
        }

    /**
     * Suspends for as long as the provider flow keeps emitting, and each non-null list updates
     * params.channel again.
     */
    suspend fun syncChannels(params: StreamingParams) {
        channelsProvider.channelGroups().filterNotNull()
            .collect(EpgChannelMatcher(params))
    }

    /**
     * The arguments are lambdas, so their values are read after the delay rather than at
     * scheduling time.
     */
    fun scheduleReload(
        channelId: () -> String,
        catchUpContentStatus: () -> ContentStatus,
        depthInDays: () -> Int,
        deviationInHours: () -> Int
    ) {
        // Cancelling the pending reload means repeated calls restart the 60-second wait instead of
        // stacking reloads.
        reloadJob.cancelIfActive()
        reloadJob = viewModelScope.launch(dispatchers.io) {
            delay(RELOAD_DELAY_MS)
            // Passes false, so a timed reload keeps the interactor's old values.
            loadEpg(
                channelId(),
                catchUpContentStatus(),
                depthInDays(),
                deviationInHours(),
                false
            )
        }
    }

    fun postFullScreen(enabled: Boolean) {
        // Once the value is true it is no longer changed
        if (fullScreenLiveData.value == null || fullScreenLiveData.value != true) {
            fullScreenLiveData.value = enabled
        }
    }

    fun loadEpg(
        channelId: String,
        catchUpContentStatus: ContentStatus,
        depthInDays: Int,
        deviationInHours: Int,
        cleanOldValues: Boolean = false
    ) {

        // Releasing the interactor happens before the new job starts, so the next fetch begins
        // from a cleared state.
        if (cleanOldValues) {
            interactor.release()
        }

        // Cancelling the earlier fetch keeps a slower, older request from posting over the result
        // of this one.
        epgJob?.cancel()
        epgJob = viewModelScope.launch(dispatchers.io) {

            // postValue is used because this coroutine runs on the IO dispatcher, not the main
            // thread.
            epgLiveData.postValue(Resource.loading())

            // Cancellation is rethrown, so a job cancelled by a newer call ends quietly instead of
            // posting an error.
            val result = try {
                Result.Success(
                    interactor
                        .getEpg(
                            channelId = channelId,
                            status = catchUpContentStatus,
                            startTime = depthInDays.days,
                            stopTime = deviationInHours.hours
                        )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            result.logFailure()

            // A failure and an empty list both end in NoEpgException; for example, an empty list
            // fails takeIf, yields null and reaches the elvis branch. After a success, let returns
            // Unit, so the error is not posted.
            result.getOrNull()
                ?.takeIf { epgList ->
                    epgList.isNotEmpty()
                }
                ?.let { epgList ->
                    epgLiveData.postValue(Resource.success(epgList))
                }
                ?: epgLiveData.postValue(
                    Resource.error(TvStreamingInteractor.NoEpgException(channelId))
                )
        }
    }

    fun requestRefresh() {
        // The flag is set before the event fires, so observers reacting to the event see it true.
        refreshPending = true
        refreshEvent.value = Unit
    }

    fun refreshChannels(params: StreamingParams) {
        // This job is not stored, so a later call does not cancel an earlier sync.
        viewModelScope.launch {
            syncChannels(params)
        }
    }

    override fun onCleared() {
        super.onCleared()
        interactor.release()
    }

    // Copies the state of the provider's channel with the same id into the channel of the params
    private class EpgChannelMatcher(private val params: StreamingParams) :
        FlowCollector<List<@JvmSuppressWildcards ChannelGroup>> {

        override suspend fun emit(value: List<@JvmSuppressWildcards ChannelGroup>) {
            applyMatchingChannel(
                value
            )
        }

        /**
         * The first channel with a matching id across all groups is applied, and when none matches
         * the params' channel is left unchanged.
         */
        private suspend fun applyMatchingChannel(list: List<ChannelGroup>) {
            val channel = params.channel

            list.flatMap { it.channels }
                .firstOrNull {
                    it.id == channel.id
                }?.let {
                    channel.isAvailable = it.isAvailable
                    channel.isFavorite = it.isFavorite
                    channel.isLocked = it.isLocked
                    channel.isPurchased = it.isPurchased
                    channel.packages = it.packages
                }
        }
    }
}
