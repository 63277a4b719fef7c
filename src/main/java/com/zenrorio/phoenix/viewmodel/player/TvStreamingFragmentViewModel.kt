/*
 * Turns each playback state pushed in by the player screen into the observable state the overlay
 * draws: program and channel info, rewind progress, the play/pause button, live and loading
 * controls, and the channel and EPG lists. setPlaybackState is the main entry point; it compares
 * the new state with the previous one and calls only the update helpers whose inputs changed. Each
 * helper reads the shared fields (playbackState, the playback flags, the lock and the cached
 * lists) and publishes to a LiveData, StateFlow or one-shot event. Two coroutines collect EPG
 * events: one drives button visibility, and the other keeps the sorted event list and is restarted
 * on every channel reload. Seek requests are answered synchronously with a RewindResult; the view
 * model never moves the player itself.
 */
package com.zenrorio.phoenix.viewmodel.player

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.api.channels.Channel
import com.zenrorio.phoenix.core.model.api.channels.MdsChannel
import com.zenrorio.phoenix.ui.screen.player.overlay.components.EpgOverlayState
import com.zenrorio.phoenix.ui.screen.player.overlay.components.OverlayStatusState
import com.zenrorio.phoenix.ui.screen.player.overlay.components.PlayPauseState
import com.zenrorio.phoenix.ui.screen.player.overlay.components.PlaybackControlsState
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ProgramInfoState
import com.zenrorio.phoenix.ui.screen.player.overlay.components.RewindHintState
import com.zenrorio.phoenix.ui.screen.player.overlay.components.RewindProgressState
import com.zenrorio.phoenix.ui.widget.PlayPauseView
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.walle.ContentStatus

import he.SeekState

import ji.SeekGesture

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import com.zenrorio.tricoloronline.mobile.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import results.Result as Outcome

import common.SingleLiveEvent

import vc.startFlagJob

import vd.EpgEventRepository

import favoritebutton.FavoriteButtonState

import zg.PlayerInfo

import zj.Player.PlaybackState

import wi.DataStore
import wi.DataRepository
import ud.ChannelsProvider

import epg.EpgEventHelper

class TvStreamingFragmentViewModel(
    private val dataStore: DataStore,
    private val channelsProvider: ChannelsProvider,
    private val streamingEpgProvider: EpgEventRepository,
    private val rewindRearwardTemplate: String,
    private val rewindForwardTemplate: String,
    private val liveRewindText: String,
    private val dataRepository: DataRepository
) :
    BaseViewModel() {

    /**
     * Jobs from startPausedCollection and startEpgCollectionFlow; each is cancelled before its
     * field is reassigned, so a repeated call leaves one job per field.
     */
    private var epgStateJob: Job? = null
    private var epgListJob: Job? = null
    /**
     * End second of the program whose end already triggered a reload, so refreshEpgIfEnded reloads
     * once per program end instead of on every later position tick.
     */
    private var lastReloadEndSeconds: Long? = null
    private var pausedStateJob: Job? = null
    /**
     * Latest state from setPlaybackState; it is null until the first call, and every helper then
     * treats playback as not live, not loading and at position 0.
     */
    private var playbackState: PlaybackState? = null
    /**
     * Set only by setPlaybackFlags; setPlayPauseState and updateRewindState read these values each
     * time they run.
     */
    private var isPausingEnabled = true
    private var isLiveBlocked = false
    private var currentChannel: MdsChannel? = null
    private var currentEpg: EpgEvent? = null
    private var isThumbVisible = true
    private val playPauseState = MutableStateFlow(PlayPauseState.Changed(valvovia.PlayPauseState.Hidden))
    private val channelInfoLiveData = MutableLiveData<ProgramInfoState.Data>()
    private val rewindProgressLiveData = MutableLiveData<RewindProgressState.Data>()
    private val overlayStateLiveData = MutableLiveData<EpgOverlayState.Data>()
    private val overlayEvents = SingleLiveEvent<Any?>()
    private val epgOverlayLiveData = MutableLiveData<OverlayStatusState.Data>()
    private val controlsState = MutableStateFlow(PlaybackControlsState.Data())
    private val pausePromptEvents = SingleLiveEvent<Any?>()
    private val channelSelectEvents = SingleLiveEvent<Any?>()
    private val rewindEnabledLiveData = MutableLiveData<Boolean>()
    private val epgAvailableLiveData = MutableLiveData<Boolean>()
    /**
     * Seeded from the stored EPG-mode flag when the instance is built, and reset by
     * toggleContentMode.
     */
    private val contentModeState = MutableStateFlow(getContentModeState())
    private val isBusyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isActiveState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Republishes each applied playback state; because it is a StateFlow, a state equal to the
     * previous one is not emitted again.
     */
    private val rewindState: MutableStateFlow<PlaybackState?> = MutableStateFlow(null)
    /**
     * The channel and EPG caches are replaced in place by loadChannels and the list collector;
     * updateChannelOverlay copies them with toList, so published data does not change on a later
     * reload.
     */
    private val channelsList = mutableListOf<MdsChannel>()
    private val epgEvents = mutableListOf<EpgEvent>()
    private var streamingState: FavoriteButtonState = FavoriteButtonState.Initial
    private var isLocked = false
    private var isRewinding = false

    /**
     * Runs before any playback state exists, so updateChannelInfo does nothing here and
     * updateOverlayState publishes defaults: not live, not loading, default player info.
     * reloadChannels then fills the channel list and starts the EPG list collector.
     */
    init {
        setPlayPauseState(valvovia.PlayPauseState.Hidden)
        startEpgCollection()
        updateChannelInfo()
        updateOverlayState()
        reloadChannels()
    }

    /**
     * Flips the stored flag first, so updateChannelOverlay and the mode flow both read the new
     * value back from the store.
     */
    fun toggleContentMode() {
        dataStore.setEpgModeEnabled(!dataStore.isEpgModeEnabled())
        updateChannelOverlay()
        contentModeState.value = getContentModeState()
    }

    private fun getContentModeState(): ContentMode = if (dataStore.isEpgModeEnabled()) {
        ContentMode.EPG
    } else {
        ContentMode.CHANNELS
    }

    private fun updateChannelOverlay() {
        overlayStateLiveData.value =
            EpgOverlayState.Data(epgEvents.toList(), currentEpg, channelsList.toList(), currentChannel, getContentModeState())
    }

    /**
     * Runs computeRewind with a zero-length seek: at or past a known live edge it answers
     * RewindToLive; otherwise it reports whether the current position lies inside the current
     * program.
     */
    fun getRewindToCurrent() = computeRewind(0)

    private fun setPlayPauseState(newState: valvovia.PlayPauseState) {
        // While loading, or while pausing is disabled or live is blocked, any requested button
        // state is replaced by HIDDEN.
        val state = if (playbackState?.isLoading() == true || !isPausingEnabled || isLiveBlocked) valvovia.PlayPauseState.Hidden
        else newState
        playPauseState.value = PlayPauseState.Changed(state)
    }

    /**
     * With switchToLive the bar shows the live position; otherwise it shows the playback position,
     * which is itself the live position while live. Missing values are published as 0, or as false
     * for loading.
     */
    private fun updateRewindState(switchToLive: Boolean = false) {
        val position = if (switchToLive) playbackState?.getLivePositionSeconds()
        else playbackState?.let { getPositionFor(it) }

        rewindProgressLiveData.value = RewindProgressState.Data(
            isPausingEnabled,
            isPausingEnabled || isLive(),
            isThumbVisible,
            position ?: 0L,
            isEpgLive(),
            playbackState?.getLivePositionSeconds() ?: 0L,
            playbackState?.getChannel(),
            playbackState?.getEpgEvent(),
            playbackState?.getError(),
            playbackState?.isLoading() ?: false
        )
    }

    /**
     * The target is the current second plus duration, which is negative for going back. Example:
     * not live, position 900, live 1000, duration 15 gives target 915. With a program running from
     * 900000 to 2000000 ms, 915000 ms lies inside it, so the result is RewindAllowed(915). With
     * duration 100 the target is 1000, which reaches the live edge, and the result is
     * RewindToLive.
     */
    private fun computeRewind(duration: Long): RewindResult {
        val current = if (isLive()) {
            playbackState?.getLivePositionSeconds()
        } else {
            playbackState?.getPositionSeconds()
        } ?: 0L

        val end = playbackState?.getLivePositionSeconds() ?: 0L
        val target = current + duration
        // A live position of 0, which is also what a missing state gives, turns this check off, so
        // only the program bounds decide.
        if (target >= end && end != 0L) {
            return RewindResult.RewindToLive
        }
        val epg = playbackState?.getEpgEvent()
        if (epg != null) {
            // the target must stay inside the current program
            val targetMillis = 1000 * target
            // Both bounds are exclusive: a target exactly at the program start, or within 10 ms of
            // its end, is refused.
            if (targetMillis <= epg.startTime || targetMillis >= epg.endTime - 10) {
                return RewindResult.RewindDisallowed
            }
        }
        return RewindResult.RewindAllowed(target)
    }

    private fun getPositionFor(it: PlaybackState): Long {
        return if (isLive()) it.getLivePositionSeconds() else it.getPositionSeconds()
    }

    private fun isLive() = playbackState?.isLive() ?: false

    /**
     * Emits the pair (channel, true) as a one-shot event, then asks for the pause button, which
     * setPlayPauseState may still hide.
     */
    private fun onChannelSelected(channel: MdsChannel?) {
        pausePromptEvents.value = channel to true
        setPlayPauseState(valvovia.PlayPauseState.ShowingPauseButton)
        onChannelChanged(channel)
    }

    /**
     * Publishes nothing before the first playback state arrives.
     */
    private fun updateLiveState() {
        playbackState?.let { state ->
            controlsState.value = PlaybackControlsState.Data(state.isLoading(), isPausingEnabled, state.isLive())
        }
    }

    private fun onEpgSelected(epgEvent: EpgEvent?) {
        setPlayPauseState(valvovia.PlayPauseState.ShowingPauseButton)
        onProgramChanged(epgEvent)
    }

    /**
     * A channel is required; without one the previously published info stays. A missing program
     * gives an empty name and a null rating, season and episode.
     */
    private fun updateChannelInfo() {
        playbackState?.let {
            val channel: Channel = it.getChannel() ?: return
            val epgEvent = it.getEpgEvent()
            val epgName = epgEvent?.name ?: ""
            val ageRating = epgEvent?.ageRating
            val season = epgEvent?.seasonNumber
            val channelName = channel.name
            channelInfoLiveData.value =
                ProgramInfoState.Data(epgName, ageRating, season, epgEvent?.episodeNumber, channelName)
        }
    }

    /**
     * Snapshots the live, streaming, lock, loading and error values into one object, using
     * PlayerInfo.createDefault() when there is no state.
     */
    private fun updateOverlayState() {
        val live = isLive()
        val playerInfo = playbackState?.getPlayerInfo() ?: PlayerInfo.createDefault()
        val streaming = streamingState
        val locked = isLocked
        val loading = playbackState?.isLoading() ?: false
        epgOverlayLiveData.value = OverlayStatusState.Data(
            live,
            playerInfo,
            streaming,
            locked,
            loading,
            playbackState?.getError()
        )
    }

    /**
     * Compares the program end, in epoch milliseconds, with the wall clock, so the result stays
     * true for the whole running program whatever the playback position is.
     */
    private fun isEpgLive(): Boolean {
        val epgEnd = playbackState?.getEpgEvent()?.endTime ?: return false
        return epgEnd > System.currentTimeMillis()
    }

    /**
     * Each emission keeps only the events that have started by the moment it arrives, ordered by
     * start time. Later events are left out until a new emission includes them.
     */
    private fun createEpgFlow(): Flow<List<EpgEvent>> {
        return streamingEpgProvider.getEpgEvents().map { events ->
            events
                .filter { it.startTime <= System.currentTimeMillis() }
                .sortedBy { it.startTime }
        }
    }

    /**
     * Flattens all groups, keeps allowed channels, keeps the first channel for each id and sorts
     * by number. runCatching absorbs any failure and its result is unused; because the list is
     * cleared only after the new one is built, a failure leaves the previous list in place. The
     * playing channel is then re-announced so the overlays pick up the new list.
     */
    private fun loadChannels() {
        runCatching {
            val channels = channelsProvider.getChannelGroups()
                .asSequence()
                .flatMap { it.getChannels().asSequence() }
                .filter { it.liveOttStatus == ContentStatus.CS_ALLOWED }
                .distinctBy { it.id }
                .sortedBy { it.number }
                .toList()
            channelsList.clear()
            channelsList.addAll(channels)
            playbackState?.getChannel()?.let { channel -> onChannelChanged(channel) }
            channels
        }
    }

    /**
     * Loads channels first, then starts a fresh EPG list collector that replaces the old one.
     */
    private fun reloadChannels() {
        loadChannels()
        startEpgListCollection()
    }

    /**
     * Only live playback crosses a program end in real time, so a timeshifted position never
     * triggers a reload.
     */
    private fun refreshEpgIfLive() {
        if (isLive()) {
            refreshEpgIfEnded()
        }
    }

    /**
     * Does nothing unless EPG mode is on and the state has a program with an end time.
     */
    private fun refreshEpgIfEnded() {
        if (!dataStore.isEpgModeEnabled()) return
        val endTime = playbackState?.getEpgEvent()?.endTime ?: return
        val endSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime)
        val state = playbackState ?: return
        // Whole seconds: toSeconds truncates, so 5999 ms becomes 5 s. The reload happens once,
        // when the live position first reaches or passes that second.
        if (state.getLivePositionSeconds() >= endSeconds && lastReloadEndSeconds != endSeconds) {
            lastReloadEndSeconds = endSeconds
            reloadChannels()
        }
    }

    /**
     * Cancels the previous collector first, so only one coroutine writes epgEvents. Each emission
     * replaces the list and re-announces the playing program so the overlays see the new data.
     */
    private fun startEpgListCollection() {
        epgListJob?.cancel()
        epgListJob = viewModelScope.launch {
            val result: Outcome<Unit> = try {
                createEpgFlow().collect { events ->
                    epgEvents.clear()
                    epgEvents.addAll(events)
                    playbackState?.getEpgEvent()?.let { onProgramChanged(it) }
                }
                Outcome.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Failure(e)
            }
            // a failed collection is logged
            if (result.errorOrNull() != null) {
                Log.e(TAG, "Event list collection failed", result.errorOrNull())
            }
        }
    }

    /**
     * Without a program the button is left unchanged. During loading it is also left unchanged
     * here, although setPlayPauseState would hide it anyway.
     */
    private fun updatePlayPause() {
        val state = playbackState
        state?.getEpgEvent() ?: return
        if (!state.isLoading()) {
            if (state.isPaused()) {
                setPlayPauseState(valvovia.PlayPauseState.ShowingPlayButton)
            } else {
                setPlayPauseState(valvovia.PlayPauseState.ShowingPauseButton)
            }
        }
    }

    /**
     * While locked, every seek is refused without looking at positions.
     */
    private fun rewindBy(duration: Long) = if (!isLocked) computeRewind(duration) else RewindResult.RewindDisallowed

    /**
     * Unlike updatePlayPause, this needs no program. With no state nothing changes, and when
     * pausing is off or live is blocked the button is hidden.
     */
    private fun updatePlayPauseVisibility() {
        if (!isLiveBlocked && isPausingEnabled) {
            playbackState?.let { state ->
                setPlayPauseState(state.run {
                    if (isPaused()) valvovia.PlayPauseState.ShowingPlayButton
                    else valvovia.PlayPauseState.ShowingPauseButton
                })
            }
        } else {
            setPlayPauseState(valvovia.PlayPauseState.Hidden)
        }
    }

    /**
     * After a channel switch, rewind progress is shown at the live position.
     */
    private fun onChannelChanged(channel: MdsChannel?) {
        currentChannel = channel
        updateChannelInfo()
        updateOverlayState()
        updateChannelOverlay()
        updateRewindState(true)
    }

    /**
     * A null program is ignored, so currentEpg keeps the last non-null program.
     */
    private fun onProgramChanged(program: EpgEvent?) {
        if (program != null) {
            currentEpg = program
            updateChannelInfo()
            updateOverlayState()
            updateChannelOverlay()
            updateRewindState()
        }
    }

    /**
     * Publishes only on a change, so observers see transitions rather than every state.
     */
    private fun setRewinding(value: Boolean) {
        if (isRewinding != value) {
            isRewinding = value
            rewindEnabledLiveData.value = value
        }
    }

    private fun setEpgAvailable(currentEpgAvailable: Boolean) {
        epgAvailableLiveData.value = currentEpgAvailable
    }

    /**
     * Stores the state, forwards it to the repository and republishes it. The change checks in
     * setPlaybackState must run before this call, because they read the old value.
     */
    private fun applyPlaybackState(value: PlaybackState) {
        playbackState = value
        dataRepository.updatePlaybackState(value)
        rewindState.value = value
    }

    /**
     * Hides the button only when neither the collected EPG list nor the playback state has a
     * current program.
     */
    private fun onCurrentEpgChanged(currentEpg: EpgEvent?) {
        if (currentEpg == null && playbackState?.getEpgEvent() == null) {
            setPlayPauseState(valvovia.PlayPauseState.Hidden)
        } else {
            updatePlayPauseVisibility()
        }
    }

    /**
     * Every seek state is sent as a one-shot event; the rewinding flag tracks only whether that
     * state is Seeking.
     */
    private fun onRewindStateChanged(state: SeekState) {
        channelSelectEvents.value = state
        val rewinding = state is SeekState.Seeking
        setRewinding(rewinding)
    }

    /**
     * Each flag compares the stored state with the new one, so all of them are computed before
     * applyPlaybackState replaces it. On the first call, updatePlaybackState, rewindChanged and
     * pausedChanged are true and liveChanged is false; channelChanged and programChanged depend on
     * whether the new state carries a channel and a program. The blocks below can run the same
     * update more than once, and the last call wins.
     */
    fun setPlaybackState(state: PlaybackState) {
        val updatePlaybackState = playbackState == null || playbackState?.isLoading() != state.isLoading()
        // True when a program appears where the previous state had none; this re-runs channel
        // selection even if the channel is the same.
        val epgLoaded = playbackState?.getEpgEvent() == null && state.getEpgEvent() != null
        val channelChanged = playbackState?.getChannel() != state.getChannel()
        val programChanged = playbackState?.getEpgEvent() != state.getEpgEvent()
        val rewindChanged =
            playbackState == null ||
                playbackState?.getLivePositionSeconds() != state.getLivePositionSeconds() ||
                playbackState?.getPositionSeconds() != state.getPositionSeconds()
        val pausedChanged = playbackState == null || playbackState?.isPaused() != state.isPaused()
        val liveChanged = playbackState != null && playbackState?.isLive() != state.isLive()
        val activeChanged = playbackState?.getMediaInfo() != state.getMediaInfo()
        val epgStateChanged = playbackState?.getPlayerInfo() != state.getPlayerInfo()
        applyPlaybackState(state)
        setEpgAvailable(playbackState?.getEpgEvent() != null)
        onRewindStateChanged(state.getSeekState())

        if (pausedChanged) {
            updatePlayPause()
        }
        if (epgLoaded || channelChanged) {
            onChannelSelected(state.getChannel())
        }
        if (epgLoaded || programChanged) {
            onEpgSelected(state.getEpgEvent())
        }
        // Checks for a program end before publishing progress; during live playback the bar is
        // pinned to the live position.
        if (rewindChanged) {
            refreshEpgIfLive()
            updateRewindState(state.isLive())
        }
        if (rewindChanged || activeChanged || epgStateChanged) {
            updateOverlayState()
            updateChannelInfo()
        }

        // A change in loading or live affects what the button, the controls and the overlay may
        // show, so all four are refreshed.
        if (updatePlaybackState || liveChanged) {
            updateOverlayState()
            updateRewindState()
            updatePlayPause()
            updateLiveState()
        }
    }

    /**
     * Equal values are skipped, so the overlay is not republished needlessly.
     */
    fun setStreamingState(value: FavoriteButtonState) {
        if (streamingState != value) {
            streamingState = value
            updateOverlayState()
        }
    }

    fun setLocked(isLockedValue: Boolean) {
        isLocked = isLockedValue
        updateChannelInfo()
        updateOverlayState()
    }

    /**
     * Replaces the job from any earlier call with one started by startFlagJob for this view model
     * and isActiveState.
     */
    fun startEpgCollectionFlow() {
        pausedStateJob?.cancel()
        pausedStateJob = startFlagJob(this, isActiveState)
    }

    fun startPausedCollection() {
        epgStateJob?.cancel()
        epgStateJob = startFlagJob(this, isBusyState)
    }

    /**
     * Stores all three flags before refreshing, because the rewind, button and controls updates
     * read them.
     */
    fun setPlaybackFlags(isPausingEnabledValue: Boolean, isLiveBlockedValue: Boolean, isThumbVisibleValue: Boolean) {
        isPausingEnabled = isPausingEnabledValue
        isLiveBlocked = isLiveBlockedValue
        isThumbVisible = isThumbVisibleValue
        updateRewindState()
        updatePlayPauseVisibility()
        updateLiveState()
    }

    /**
     * Returns RewindDisallowed at once, with no hint, when the passed pausing flag is false. Each
     * call seeks 15 s, while the hint text shows tapCount × 15, so three taps format 45 into the
     * template. Forward at live uses the live text and live icon, and its hint is shown even when
     * the result is refused; any other refused result shows nothing.
     */
    fun onTouchSeek(
        touchModel: SeekGesture.TouchModel,
        isPausingEnabledValue: Boolean
    ): RewindResult {
        if (!isPausingEnabledValue) return RewindResult.RewindDisallowed

        val isForward = touchModel.getTouchArea().getDirection() == SeekGesture.Direction.FWD
        val template = if (isForward) rewindForwardTemplate else rewindRearwardTemplate
        var text = String.format(template, touchModel.getTapCount() * 15L)

        val isForwardAndLive = isForward && isLive()

        val (result, iconRes) = when (touchModel.getTouchArea().getDirection()) {
            SeekGesture.Direction.FWD -> {
                val res = if (isForwardAndLive) {
                    R.drawable.ic_seek_live
                } else {
                    R.drawable.ic_seek_forward
                }
                if (isForwardAndLive) text = liveRewindText
                val rewindResult = rewindBy(15)
                rewindResult to res
            }

            SeekGesture.Direction.RWD -> {
                val res = R.drawable.ic_seek_rewind
                val rewindResult = rewindBy(-15)
                rewindResult to res
            }

            else -> RewindResult.RewindDisallowed to -1
        }

        if (result !is RewindResult.RewindDisallowed || isForwardAndLive) {
            overlayEvents.value =
                RewindHintState.Shown(
                    touchModel.getTouchArea(),
                    text,
                    iconRes
                )

            updateChannelInfo()
        }

        return result
    }

    /**
     * Outcome of a seek request: a new position in seconds, a jump to the live edge, or a refusal.
     */
    sealed interface RewindResult {
        data class RewindAllowed(val newProgressSeconds: Long) : RewindResult
        data object RewindToLive : RewindResult
        data object RewindDisallowed : RewindResult
    }

    /**
     * The job is kept in no field, so it runs for the life of viewModelScope. Each emission passes
     * EpgEventHelper.findCurrent(events) on to decide button visibility.
     */
    private fun startEpgCollection() {
        viewModelScope.launch {
            streamingEpgProvider.getEpgEvents().collect { events ->
                onCurrentEpgChanged(EpgEventHelper.findCurrent(events))
            }
        }
    }

    enum class ContentMode {
        EPG,
        CHANNELS
    }

    /**
     * These getters return the same mutable holders the view model writes to, so observers receive
     * every later update.
     */
    fun getIsActive(): MutableStateFlow<Boolean> {
        return isActiveState
    }

    fun getEpgOverlay(): MutableLiveData<OverlayStatusState.Data> {
        return epgOverlayLiveData
    }

    fun getRewindEnabled(): MutableLiveData<Boolean> {
        return rewindEnabledLiveData
    }

    fun getEpgAvailable(): MutableLiveData<Boolean> {
        return epgAvailableLiveData
    }

    fun getOverlayEvents(): SingleLiveEvent<Any?> {
        return overlayEvents
    }

    fun getOverlayState(): MutableLiveData<EpgOverlayState.Data> {
        return overlayStateLiveData
    }

    fun getPausePromptEvents(): SingleLiveEvent<Any?> {
        return pausePromptEvents
    }

    fun getIsBusy(): MutableStateFlow<Boolean> {
        return isBusyState
    }

    fun getPlayPauseState(): MutableStateFlow<PlayPauseState.Changed> {
        return playPauseState
    }

    fun getRewindProgress(): MutableLiveData<RewindProgressState.Data> {
        return rewindProgressLiveData
    }

    fun getRewindState(): MutableStateFlow<PlaybackState?> {
        return rewindState
    }

    fun getControlsState(): MutableStateFlow<PlaybackControlsState.Data> {
        return controlsState
    }

    fun getContentMode(): MutableStateFlow<ContentMode> {
        return contentModeState
    }

    fun getChannelInfo(): MutableLiveData<ProgramInfoState.Data> {
        return channelInfoLiveData
    }

    fun getChannelSelectEvents(): SingleLiveEvent<Any?> {
        return channelSelectEvents
    }

    /**
     * Log tag used when the EPG list collection fails.
     */
    companion object {
        private val TAG = TvStreamingFragmentViewModel::class.java.simpleName
    }
}
