/*
 * Drives the channel details panel by turning player state snapshots and EPG resources from the
 * screen into LiveData and flows for channel info, the program guide list, playback progress,
 * stream type and a live toggle button. onPlayerStateChanged stores the latest PlayerState.Ready
 * in stateFlow, which nearly every other method reads, so most updates do nothing before its first
 * call. EPG lists from onChannelEpgStateChanged are built on the IO dispatcher, kept in epgEvents
 * and published through one mutable EpgState that several methods edit and republish.
 * loadPlayingProgress folds playback progress into that list in a separate coroutine. A tab
 * restored with setLastSelection overrides the position found from the current event, and
 * isFirstLoad decides when that position is recomputed.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.phoenix.core.model.ui.epg.EpgItemImpl
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import results.Result
import td.StreamError
import de.RestrictedChannel
import he.StreamingEpgProvider
import common.AppDispatchers
import common.Resource as ResourceState
import common.SingleLiveEvent
import epg.EpgEventHelper
import vc.DateFormatter
import utils.FlagUtils
import valvovia.StreamType
import vd.EpgEventRepository
import valvovia.PlaybackEpgModel as ProgramInfo
import wi.DataRepository
import wi.UserPreferences
import yb.EpgParams
import yb.TabPosition
import ze.ButtonState
import valvovia.EpgUiState as ChannelInfo
import ze.EpgLoadState
import ze.EpgState
import valvovia.EventProgressState as PlaybackState
import zj.PlayerState
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class ChannelDetailsViewModel(
    private val streamingEpgProvider: EpgEventRepository,
    private val timePattern: String,
    private val userData: UserPreferences,
    private val dispatchers: AppDispatchers,
    private val dataRepository: DataRepository,
) : BaseViewModel() {
    private var isPortrait = false
    private var isTabletLandscape = false
    /**
     * Latest player snapshot, null until the first onPlayerStateChanged; liveStateFlow and the
     * progress and playback methods all read it.
     */
    private val stateFlow = MutableStateFlow<PlayerState.Ready?>(null)
    /**
     * Replaced only by non-empty lists in updateEpgEvents and cleared by setLastSelection, so a
     * failed or empty build keeps the previous guide.
     */
    private var epgEvents: List<EpgEvent> = emptyList()
    /**
     * INVALID_POSITION here means nothing was restored, and findTabPosition then locates the tab
     * from the current event instead.
     */
    private var selectedTab = INVALID_POSITION
    private var selectedPosition = INVALID_POSITION
    /**
     * One shared instance: epgStateLiveData is given the same reference again and again, so edits
     * made after a publish also change the object observers already hold.
     */
    private val epgState = EpgState()
    private val playbackState = PlaybackState()
    private val buttonState = ButtonState()

    /**
     * Stays true until publishEpgState succeeds with a player state present; reload sets it back
     * so the tab position is recomputed on the next list.
     */
    private var isFirstLoad = true

    private val streamTypeLiveData = MutableLiveData<StreamType>()
    private val channelInfoFlow = MutableStateFlow(ChannelInfo())
    private val epgStateLiveData = MutableLiveData<EpgState>()
    private val playbackStateLiveData = MutableLiveData<PlaybackState>()
    private val buttonStateLiveData = SingleLiveEvent<ButtonState>()
    private val currentEpgAvailableLiveData = MutableLiveData<Boolean>()
    private val progressBarStateFlow = MutableStateFlow(
        ProgressBarState(
            enableSeeking = true,
            showSeekThumb = true,
            showProgress = true,
        ),
    )
    /**
     * Live here means streamingState is StreamingEpgProvider.Active, which is a different check
     * from PlayerState.isLive used elsewhere.
     */
    private val liveStateFlow = stateFlow
        .map { it?.streamingState is StreamingEpgProvider.Active }
        .distinctUntilChanged()
    /**
     * While live, all three flags are forced off whatever updateProgressBarState set; for example
     * a stored (true, true, true) is emitted as (false, false, false) until the stream leaves the
     * Active state.
     */
    private val combinedProgressFlow = combine(
        progressBarStateFlow,
        liveStateFlow,
    ) { progressState, isLive ->
        if (isLive) {
            ProgressBarState(
                enableSeeking = false,
                showSeekThumb = false,
                showProgress = false,
            )
        } else {
            progressState
        }
    }

    data class ProgressBarState(
        val enableSeeking: Boolean,
        val showSeekThumb: Boolean,
        val showProgress: Boolean,
    )

    /**
     * Clearing epgEvents means findTabPosition cannot locate the event until the next list
     * arrives, so the restored tab and position are what get used.
     */
    fun setLastSelection(
        lastSelectedTab: Int,
        lastSelectedPosition: Int,
    ) {
        selectedTab = lastSelectedTab
        selectedPosition = lastSelectedPosition
        epgEvents = emptyList()
    }

    /**
     * Runs when the playing event changes, so a tab chosen for the old event is not carried over.
     */
    private fun resetSelection() {
        selectedPosition = INVALID_POSITION
        selectedTab = INVALID_POSITION
        resetEpgState()
    }

    /**
     * Publishes a new EpgState rather than the shared epgState, so the shared instance keeps its
     * events and load state.
     */
    fun resetEpgState() {
        epgStateLiveData.value = EpgState(
            tabPosition = findTabPosition(stateFlow.value?.epgEvent),
            isLoading = false,
        )
        refreshState()
    }

    private fun onPlaybackStarted() {
        refreshState()
    }

    private fun refreshState() {
        updatePlaybackState()
        loadPlayingProgress()
    }

    /**
     * Refreshes only when createEpgItem yields an item, that is when the stream is not live and
     * the player carries an event.
     */
    private fun updateIfPlaying() {
        stateFlow.value?.let { state ->
            val currentEpgItem =
                createEpgItem(currentEpgEvent = state.epgEvent, isLive = state.isLive)
            if (currentEpgItem != null) {
                refreshState()
            }
        }
    }

    /**
     * Resetting the flag first makes the next successful EPG publish recompute the tab position.
     */
    fun reload() {
        isFirstLoad = true
        refreshChannelInfo()
    }

    /**
     * A found event wins only while selectedTab is INVALID_POSITION; otherwise, or when the event
     * is not in epgEvents, the result is getSelectedIndex with selectedPosition, which may still
     * be -1.
     */
    private fun findTabPosition(currentEpgEvent: EpgEvent?): TabPosition {
        val event = currentEpgEvent ?: currentEpgItem()?.event
        if (event != null && selectedTab == INVALID_POSITION) {
            val indexPath = EpgEventHelper.findPosition(epgEvents, event)
            if (indexPath != null) {
                return TabPosition(indexPath.tab, indexPath.position)
            }
        }
        return TabPosition(getSelectedIndex(epgEvents), selectedPosition)
    }

    fun getChannelInfo(): MutableStateFlow<ChannelInfo> {
        return channelInfoFlow
    }

    fun getCurrentEpgAvailableLiveData(): MutableLiveData<Boolean> {
        return currentEpgAvailableLiveData
    }

    private fun buildEpgList(
        timePattern: String,
        titleYesterday: String,
        titleToday: String,
        titleTomorrow: String,
        datePattern: String,
        events: List<EpgEvent>,
    ): List<EpgEvent> {
        // No events or no player state yields an empty list, which updateEpgEvents then ignores.
        if (events.isNotEmpty()) {
            val state = stateFlow.value
            if (state != null) {
                val currentEpgEvent = currentEpgItem()?.event
                return EpgParams.Builder()
                    .timePattern(timePattern)
                    .titleYesterday(titleYesterday)
                    .titleToday(titleToday)
                    .titleTomorrow(titleTomorrow)
                    .datePattern(datePattern)
                    .event(currentEpgEvent)
                    .setPlayingProgress(
                        getProgressFraction(
                            epgEvent = currentEpgEvent,
                            liveProgressInSeconds = state.liveProgress,
                            archiveProgressInSeconds = state.archiveProgress,
                            isLive = state.isLive,
                        ),
                    )
                    .setEpgEvents(events)
                    .build()
                    .let(EpgEventHelper::buildList)
            }
        }
        return ArrayList()
    }

    /**
     * Only on the first success with a player state does it compute the tab position, set
     * isLoading and clear isFirstLoad; otherwise it republishes epgState with whatever tabPosition
     * it already had.
     */
    private fun publishEpgState(isFirstSuccessInit: Boolean) {
        epgState.events = epgEvents
        epgState.state = EpgLoadState.SUCCESS

        epgStateLiveData.value = stateFlow.value
            ?.takeIf { isFirstSuccessInit }
            ?.let {
                isFirstLoad = false
                epgState.tabPosition = findTabPosition(it.epgEvent)
                epgState.isLoading = true
                epgState
            }
            ?: epgState
    }

    /**
     * Returns null for live streams, so currentEpgItem then falls back to the provider's current
     * event.
     */
    private fun createEpgItem(
        currentEpgEvent: EpgEvent?,
        isLive: Boolean,
    ): EpgItem? = when {
        isLive || currentEpgEvent == null -> null
        else -> EpgItemImpl(
                DateFormatter.format(
                    currentEpgEvent.startTime,
                    timePattern,
                ),
                currentEpgEvent,
            )
    }

    fun isStreamingAllowed(): Boolean {
        return userData.isStreamingAllowed
    }

    fun getEpgStateLiveData(): MutableLiveData<EpgState> {
        return epgStateLiveData
    }

    fun getPlaybackStateLiveData(): MutableLiveData<PlaybackState> {
        return playbackStateLiveData
    }

    fun getButtonStateLiveData(): SingleLiveEvent<ButtonState> {
        return buttonStateLiveData
    }

    fun getStreamTypeLiveData(): MutableLiveData<StreamType> {
        return streamTypeLiveData
    }

    /**
     * Millisecond span truncated to whole seconds: startTime 1000 and endTime 5401000 give 5400.
     */
    private fun getDurationSeconds(currentEpgEvent: EpgEvent): Int =
        TimeUnit.MILLISECONDS.toSeconds(currentEpgEvent.endTime - currentEpgEvent.startTime).toInt()

    /**
     * Subtracts the event start in seconds from the value FlagUtils.currentProgress returns, then
     * hands the condition "below zero" with 0 and the difference to FlagUtils.select.
     */
    private fun getProgressSeconds(
        currentEpgEvent: EpgEvent,
        liveProgressInSeconds: Long,
        archiveProgressInSeconds: Long,
        isLive: Boolean,
    ): Int =
        (
            FlagUtils.currentProgress(
                isLive = isLive,
                liveProgressInSeconds = liveProgressInSeconds,
                archiveProgressInSeconds = archiveProgressInSeconds,
            ) - TimeUnit.MILLISECONDS.toSeconds(currentEpgEvent.startTime)
        ).toInt().let { FlagUtils.select(condition = it < 0, onTrue = 0, onFalse = it) }

    // -1 means the progress can't be computed
    private fun getProgressFraction(
        epgEvent: EpgEvent?,
        liveProgressInSeconds: Long,
        archiveProgressInSeconds: Long,
        isLive: Boolean,
    ): Float =
        epgEvent?.let { currentEpgEvent ->
            val progressSeconds = getProgressSeconds(
                currentEpgEvent = currentEpgEvent,
                liveProgressInSeconds = liveProgressInSeconds,
                archiveProgressInSeconds = archiveProgressInSeconds,
                isLive = isLive,
            ).toFloat()
            // With startTime 1000000 and endTime 4600000 the duration is 3600; if currentProgress
            // returns 1900, progress is 1900 minus 1000, which is 900, giving 0.25. A duration of
            // zero or less yields null and so also -1.
            val durationSeconds = getDurationSeconds(currentEpgEvent)
            if (durationSeconds > 0) progressSeconds / durationSeconds else null
        } ?: -1.0f

    /**
     * A restored tab is used as is; only without one does EpgEventHelper.defaultIndex choose from
     * the list.
     */
    private fun getSelectedIndex(items: List<EpgEvent>): Int =
        FlagUtils.select(selectedTab == INVALID_POSITION, EpgEventHelper.defaultIndex(items), selectedTab)

    /**
     * Publishes only on the change into ERROR, so repeated errors are dropped until a success or a
     * layout change moves the state away.
     */
    private fun handleEpgError(throwable: Throwable) {
        throwable.message
        if (epgState.state != EpgLoadState.ERROR) {
            epgState.state = EpgLoadState.ERROR
            epgState.isLoading = false
            epgState.tabPosition = null
            epgStateLiveData.value = epgState
        }
    }

    fun isFirstLoad(): Boolean {
        return isFirstLoad
    }

    fun getCombinedProgressFlow(): Flow<ProgressBarState> {
        return combinedProgressFlow
    }

    /**
     * Setting LOADING here is what lets a later handleLoading(true) publish the state.
     */
    fun onLayoutChanged(
        isPortrait: Boolean,
        isTabletLandscape: Boolean,
    ) {
        setLayoutMode(isPortrait, isTabletLandscape)
        epgState.state = EpgLoadState.LOADING
    }

    /**
     * showProgress also stays on for a live player with seeking disabled, although
     * combinedProgressFlow hides everything while the stream is Active.
     */
    fun updateProgressBarState(
        isSeekingAndPausingEnabled: Boolean,
        isThumbVisible: Boolean,
    ) {
        progressBarStateFlow.value = ProgressBarState(
            enableSeeking = isSeekingAndPausingEnabled,
            showSeekThumb = isThumbVisible,
            showProgress = isSeekingAndPausingEnabled || stateFlow.value?.isLive == true,
        )
    }

    fun setLayoutMode(
        isPortrait: Boolean,
        isTabletLandscape: Boolean,
    ) {
        this.isPortrait = isPortrait
        this.isTabletLandscape = isTabletLandscape
    }

    fun onPlayerStateChanged(state: PlayerState.Ready) {
        // Compared before stateFlow is overwritten; the check uses EpgEvent equality, so an equal
        // event from a new snapshot keeps the selection.
        val isSameEvent = stateFlow.value?.epgEvent == state.epgEvent
        stateFlow.value = state
        dataRepository.setPlayerState(state)
        if (!isSameEvent) {
            // Must follow the assignment above, because resetEpgState and refreshState read the
            // new state.
            resetSelection()
        }
        updateStreamType(state.isLive)
        updateChannelInfoFromEpg(currentEpgItem())
        updateButtonState()
        // Live playback always refreshes, while catch-up refreshes only when the player carries
        // its own event.
        if (state.isLive) {
            onPlaybackStarted()
        } else {
            updateIfPlaying()
        }
        setCurrentEpgAvailable(state.epgEvent != null)
    }

    fun onChannelEpgStateChanged(
        channelEpgState: ResourceState<List<EpgEvent>>,
        titleYesterday: String,
        titleNow: String,
        titleTomorrow: String,
        datePattern: String,
    ) {
        // The list is built asynchronously, so the error and loading handling below run before any
        // new list is published.
        channelEpgState.data?.let { events ->
            loadChannelEpg(events, titleYesterday, titleNow, titleTomorrow, datePattern)
        }
        channelEpgState.error?.let { throwable ->
            handleEpgError(throwable)
        }
        handleLoading(channelEpgState.isLoading)
    }

    /**
     * A count of zero is ignored and leaves the published state as it was.
     */
    fun onEpgItemsCountChanged(itemCount: Int) {
        if (itemCount > 0) {
            epgState.state = EpgLoadState.SUCCESS
            epgState.isLoading = false
            epgState.tabPosition = null
            epgStateLiveData.value = epgState
        }
    }

    /**
     * Hidden while the player is busy, or while it plays a Forbidden, Blocked or RestrictedChannel
     * stream; false when there is no player state.
     */
    private fun isControlsHidden(): Boolean {
        return stateFlow.value?.let {
            val showRestrictedMessage = it.streamState is StreamError.Forbidden ||
                it.streamState is StreamError.Blocked ||
                it.streamState is RestrictedChannel

            (it.isPlaying && showRestrictedMessage) || it.isBusy
        } ?: false
    }

    /**
     * Hidden controls take precedence, so a busy live stream reports Undefined rather than Live.
     */
    fun updateStreamType(isLive: Boolean) {
        streamTypeLiveData.value = when {
            isControlsHidden() -> StreamType.Undefined
            isLive -> StreamType.Live
            else -> StreamType.CatchUp
        }
    }

    /**
     * Only name and logo are replaced; without a player state or channel nothing changes.
     */
    private fun updateChannelInfo() {
        stateFlow.value?.let {
            it.channel?.let { mdsChannel ->
                channelInfoFlow.update { currentInfo ->
                    currentInfo.copy(
                        channelName = mdsChannel.name,
                        logoUrl = mdsChannel.logoUrl,
                    )
                }
            }
        }
    }

    private fun refreshChannelInfo() {
        updateChannelInfo()
        updatePlaybackState()
    }

    /**
     * Params are built from the state at call time, while applyEvents reads epgEvents only when
     * the coroutine runs.
     */
    private fun loadPlayingProgress() {
        stateFlow.value?.let { state ->
            val currentEpgEvent = currentEpgItem()?.event
            EpgParams.Builder()
                .event(currentEpgEvent)
                .setPlayingProgress(
                    getProgressFraction(
                        epgEvent = currentEpgEvent,
                        liveProgressInSeconds = state.liveProgress,
                        archiveProgressInSeconds = state.archiveProgress,
                        isLive = state.isLive,
                    ),
                ).also { params ->
                    viewModelScope.launch {
                        val result: Result<List<EpgEvent>> = try {
                            Result.Success(EpgEventHelper.applyEvents(epgEvents, params.build()))
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            Result.Failure(e)
                        }
                        // A failure or an empty result leaves the published EPG state as it was.
                        if (result is Result.Success && result.data.isNotEmpty()) {
                            getEpgStateLiveData().value = epgState.apply {
                                this.events = result.data
                                isLoading = false
                                tabPosition = null
                            }
                        }
                        if (result.error != null) {
                            TAG
                        }
                    }
                }
        }
    }

    /**
     * An empty list keeps the previous epgEvents and publishes nothing.
     */
    private fun updateEpgEvents(events: List<EpgEvent>) {
        if (events.isNotEmpty()) {
            epgEvents = events
            publishEpgState(isFirstLoad)
        }
    }

    private fun loadChannelEpg(
        events: List<EpgEvent>,
        titleYesterday: String,
        titleNow: String,
        titleTomorrow: String,
        datePattern: String,
    ) {
        viewModelScope.launch {
            // buildEpgList reads stateFlow.value from the IO thread; the result is applied after
            // returning to viewModelScope.
            val epgResult: Result<List<EpgEvent>> = withContext(dispatchers.io()) {
                try {
                    Result.Success(
                        buildEpgList(
                            timePattern = timePattern,
                            titleYesterday = titleYesterday,
                            titleToday = titleNow,
                            titleTomorrow = titleTomorrow,
                            datePattern = datePattern,
                            events = events,
                        ),
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.Failure(e)
                }
            }
            if (epgResult is Result.Success) {
                updateEpgEvents(epgResult.data)
            }
            if (epgResult.error != null) {
                TAG
            }
        }
    }

    /**
     * Publishes only when loading is reported while the state is LOADING, which only
     * onLayoutChanged sets.
     */
    private fun handleLoading(isLoading: Boolean) {
        if (isLoading && epgState.state == EpgLoadState.LOADING) {
            epgState.isLoading = false
            epgState.tabPosition = null
            epgStateLiveData.value = epgState
        }
    }

    private fun updateChannelInfoFromEpg(epgItem: EpgItem?) {
        channelInfoFlow.update { currentInfo ->
            epgItem?.let {
                currentInfo.copy(
                    description = it.event.description,
                    programName = it.event.name,
                    isPortrait = isPortrait,
                    startSeconds = it.event.startSeconds,
                    endSeconds = it.event.endSeconds,
                    durationSeconds = it.event.durationSeconds,
                )
            } ?: run {
                // Without an item only isPortrait is reset; the previous program name, description
                // and times stay in the info.
                currentInfo.copy(isPortrait = false)
            }
        }
    }

    private fun saveUserPreference(value: Boolean) {
        userData.isStreamingAllowed = value
    }

    private fun setCurrentEpgAvailable(value: Boolean) {
        currentEpgAvailableLiveData.value = value
    }

    /**
     * The same ButtonState instance is edited and sent each time; on tablet landscape the button
     * is hidden and the flag is forced off whatever the stored preference.
     */
    private fun updateButtonState() {
        buttonState.apply {
            if (isTabletLandscape) {
                isVisible = false
                isStreamingAllowed = false
            } else {
                isVisible = true
                isStreamingAllowed = isStreamingAllowed()
            }
        }.also(buttonStateLiveData::setValue)
    }

    /**
     * Flips the stored preference first, so updateButtonState reads the new value.
     */
    fun toggleUserLive() {
        saveUserPreference(!isStreamingAllowed())
        updateButtonState()
    }

    /**
     * May publish playbackState several times in one call; each emission is the same instance in a
     * different stage of update.
     */
    private fun updatePlaybackState() {
        val state = stateFlow.value
        val currentEpgItem = currentEpgItem()
        if (currentEpgItem != null && state?.isBusy != true) {
            createPlaybackInfo(epgEvent = currentEpgItem.event)?.let { programInfo ->
                playbackState.apply {
                    isEnabled = !isControlsHidden()
                    this.programInfo = programInfo

                    playbackStateLiveData.value = playbackState
                }
                if (state != null) {
                    // For live playback archiveProgress is set to the live progress just assigned,
                    // so both fields match.
                    if (state.isLive) {
                        playbackState.apply {
                            isLive = true
                            liveProgress = state.liveProgress
                            archiveProgress = liveProgress
                        }

                        playbackStateLiveData.value = playbackState
                    } else {
                        // Catch-up with no event keeps the previous progress values; only
                        // isEnabled and programInfo were refreshed above.
                        state.epgEvent?.let { epgEvent ->
                            if (epgEvent.endTime > System.currentTimeMillis()) {
                                playbackState.apply {
                                    isLive = true
                                    liveProgress = state.liveProgress
                                }

                                playbackStateLiveData.value = playbackState
                            } else {
                                playbackState.isLive = false
                                playbackStateLiveData.value = playbackState
                            }

                            playbackState.archiveProgress = state.archiveProgress
                            playbackStateLiveData.value = playbackState
                        }
                    }
                }
            } ?: let {
                playbackState.isEnabled = false
                playbackStateLiveData.value = playbackState
            }
        } else {
            playbackState.isEnabled = false
            playbackStateLiveData.value = playbackState
        }
    }

    /**
     * Prefers the player's own event when not live; otherwise the provider's current event is
     * formatted with timePattern. Null only without a player state or with neither event.
     */
    fun currentEpgItem(): EpgItem? {
        return stateFlow.value?.let {
            createEpgItem(it.epgEvent, it.isLive)
                ?: streamingEpgProvider.currentEvent()?.let { currentEvent ->
                    EpgItemImpl(DateFormatter.format(currentEvent.startTime, timePattern), currentEvent)
                }
        }
    }

    companion object {
        private const val INVALID_POSITION = -1
        private val TAG: String = ChannelDetailsViewModel::class.java.simpleName

        /**
         * Times become whole seconds by integer division, so startTime 90500 gives 90; a null
         * event gives null.
         */
        private fun createPlaybackInfo(epgEvent: EpgEvent?): ProgramInfo? {
            return epgEvent
                ?.let { ProgramInfo(it.name, it.startTime / 1000, it.endTime / 1000) }
        }
    }
}
