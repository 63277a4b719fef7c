/*
 * Turns each series-player state snapshot into separate UI states for the overlay panels, moves
 * the position on seek taps, and loads episodes on request. onStateChanged compares the incoming
 * SeriesPlayer.State with the stored one, saves it, and republishes only the panels whose inputs
 * changed. The getters expose the LiveData, StateFlows and SingleLiveEvents that carry these panel
 * states. setLocked and setAdMarkers change shared fields and refresh the panels that read them.
 * switchToEpisode loads in viewModelScope and reports through conflated channels for source,
 * purchase or error. An authorization failure leaves a pending switch that
 * onAuthorizationCompleted replays once.
 */
package com.zenrorio.phoenix.viewmodel.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenrorio.phoenix.core.model.ui.player.series.SeriesVideoEvent
import com.zenrorio.phoenix.core.model.ui.series.Episode
import com.zenrorio.phoenix.interactors.vod.NotSupportTargetActionException
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ControlsPanel
import com.zenrorio.phoenix.ui.screen.player.overlay.components.InfoPanel
import com.zenrorio.phoenix.ui.screen.player.overlay.components.PlayPauseButton
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ProgressPanel
import com.zenrorio.phoenix.ui.screen.player.overlay.components.SeriesPanel
import com.zenrorio.phoenix.ui.screen.player.overlay.components.TimestampPanel
import com.zenrorio.phoenix.ui.screen.player.overlay.components.TitlePanel
import valvovia.PlayPauseState
import valvovia.RewindButtonState
import valvovia.SeekDirection
import valvovia.TouchModel
import com.zenrorio.util.architecture.BaseViewModel

import episodes.EpisodeException
import episodes.EpisodeProvider

import errormapping.CoroutineDispatchers

import errormodel.UiError

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import common.SingleLiveEvent

import mds.MdsInteractor

import valvovia.ContentTier

import playback.PlaybackInfo

import playerstate.PlayerSource
import playerstate.SeriesPlayer

import resources.StringRes
import res.Strings

import results.Result


/**
 * The two templates are filled by String.format with the accumulated seek shift for the rewind
 * hint, forward or rearward depending on the tap direction.
 */
class SeriesPlayerFragmentViewModel(
    private val rewindRearwardTemplate: String,
    private val rewindForwardTemplate: String,
    private val episodeProvider: EpisodeProvider,
    private val mdsInteractor: MdsInteractor,
) : BaseViewModel() {

    companion object {
        private val TAG = SeriesPlayerFragmentViewModel::class.simpleName!!
    }

    /**
     * Read only into InfoPanel.State; changed through setLocked.
     */
    private var locked = false
    /**
     * Latest snapshot, null until the first onStateChanged; every post method reads it, and
     * onSeekTouch writes its position in place, which stateFlow does not emit because its value is
     * not reassigned.
     */
    private var state: SeriesPlayer.State? = null
    private val stateFlow = MutableStateFlow<SeriesPlayer.State?>(null)
    /**
     * Passed unchanged as the ad list of each ProgressPanel.State.
     */
    private var adMarkers = emptyList<Any?>()
    /**
     * Set only when an episode load fails with AuthorizationRequired; switchToEpisode and
     * onAuthorizationCompleted both clear it.
     */
    private var pendingEpisodeSwitch: PendingEpisodeSwitch? = null

    private val playPauseEvents = MutableLiveData<PlayPauseButton.StateChanged>()
    private val titleState = MutableLiveData<TitlePanel.State>()
    private val progressState = MutableLiveData<ProgressPanel.State>()
    private val rewindEvents = SingleLiveEvent<RewindButtonState>()

    private val overlayEvents = MutableLiveData<TimestampPanel.State>()
    private val controlsState = MutableStateFlow(ControlsPanel.State())
    private val playerInfoState = MutableLiveData<InfoPanel.State>()

    private val overlayState = MutableStateFlow(SeriesPanel.State(null, false, false))
    private val notifications = SingleLiveEvent<Any?>()

    /**
     * Maps a load failure plus the MDS error type into a UiError in switchToEpisode.
     */
    private val errorMapper = CoroutineDispatchers()

    /**
     * With CONFLATED, send never suspends and an unread value is replaced by the newer one, so a
     * collector sees only the latest error, purchase or source.
     */
    private val errorChannel = Channel<UiError>(Channel.CONFLATED)
    private val purchaseChannel = Channel<Unit>(Channel.CONFLATED)
    private val sourceChannel = Channel<PlayerSource.Series>(Channel.CONFLATED)

    fun getPlayerInfoState(): MutableLiveData<InfoPanel.State> = playerInfoState
    fun getRewindEvents(): SingleLiveEvent<RewindButtonState> = rewindEvents
    fun getPlayPauseEvents(): MutableLiveData<PlayPauseButton.StateChanged> = playPauseEvents
    fun getProgressState(): MutableLiveData<ProgressPanel.State> = progressState
    fun getState(): MutableStateFlow<SeriesPlayer.State?> = stateFlow
    fun getControlsState(): MutableStateFlow<ControlsPanel.State> = controlsState
    fun getPosition(): Long? = state?.position
    fun getOverlayState(): MutableStateFlow<SeriesPanel.State> = overlayState
    fun getPurchaseChannel(): Channel<Unit> = purchaseChannel
    fun getErrorChannel(): Channel<UiError> = errorChannel
    fun getNotifications() = notifications
    fun getSourceChannel(): Channel<PlayerSource.Series> = sourceChannel
    fun getOverlayEvents(): MutableLiveData<TimestampPanel.State> = overlayEvents
    fun getTitleState(): MutableLiveData<TitlePanel.State> = titleState

    /**
     * Returns early on the placeholder screen so the Hidden state set by updatePlayPauseOnError is
     * not overwritten when both changes arrive in one onStateChanged call.
     */
    private fun updatePlayPauseButton() {
        if (state?.isPlaceholderScreen == true) return

        if (state?.isPlaying == true) {
            postPlayPauseState(PlayPauseState.ShowingPauseButton)
        } else {
            postPlayPauseState(PlayPauseState.ShowingPlayButton)
        }
    }

    /**
     * A non-error state shows the pause button whatever isPlaying is; onStateChanged corrects it
     * afterwards only if isPlaying also changed.
     */
    private fun updatePlayPauseOnError(isError: Boolean) {
        postPlayPauseState(
            if (isError) {
                PlayPauseState.Hidden
            } else {
                PlayPauseState.ShowingPauseButton
            }
        )
    }

    /**
     * Keeps the field for synchronous reads and the flow for collectors pointing at the same
     * snapshot.
     */
    private fun updateState(value: SeriesPlayer.State) {
        state = value
        stateFlow.value = value
    }

    /**
     * With no state yet, the panel gets PlaybackInfo.empty(), no error and placeholder false.
     */
    private fun updateInfoState() {
        playerInfoState.setValue(
            InfoPanel.State(
                state?.playbackInfo ?: PlaybackInfo.empty(),
                locked,
                state?.playbackError,
                state?.isPlaceholderScreen ?: false
            )
        )
    }

    private fun postPlayPauseState(state: PlayPauseState) {
        playPauseEvents.setValue(PlayPauseButton.StateChanged(state))
    }

    /**
     * Posts nothing until the state has a videoEvent, so ad markers set before the first media are
     * only stored and shown with the next post.
     */
    private fun postProgressState() {
        state?.videoEvent?.let { media ->
            progressState.setValue(
                ProgressPanel.State(
                    position = state?.position ?: 0L,
                    duration = media.duration,
                    ad = adMarkers,
                    playbackError = state?.playbackError,
                    isIdle = state?.isIdle ?: false,
                    isPlaceholderScreen = state?.isPlaceholderScreen ?: false,
                )
            )
        }
    }

    /**
     * No-op before the first state.
     */
    private fun updateControlsState() {
        state?.let {
            controlsState.value = ControlsPanel.State(it.isPlaceholderScreen)
        }
    }

    private fun postOverlayState() {
        state?.let {
            overlayEvents.setValue(TimestampPanel.State(it.streamTimestamp, it.isPlaceholderScreen))
        }
    }

    /**
     * Missing title or subtitle become empty strings.
     */
    private fun postTitleState() {
        titleState.setValue(
            TitlePanel.State(
                title = state?.title ?: "",
                subTitle = state?.subtitle ?: "",
                error = state?.playbackError
            )
        )
    }

    /**
     * The pending request is cleared before checking the result, so a failed sign-in drops it, and
     * a successful one replays it exactly once; with nothing pending the call does nothing.
     */
    fun onAuthorizationCompleted(isAuthSuccess: Boolean) {
        pendingEpisodeSwitch?.let { pending ->
            val seriesEpisode = pending.episode
            val seriesMetadataId = pending.seriesMetadataId
            pendingEpisodeSwitch = null

            if (isAuthSuccess) {
                switchToEpisode(seriesEpisode, seriesMetadataId)
            }
        }
    }

    fun setAdMarkers(adMarkers: List<Any?>) {
        this.adMarkers = adMarkers
        postProgressState()
    }

    fun setLocked(isLocked: Boolean) {
        locked = isLocked
        postTitleState()
        updateInfoState()
    }

    fun updateOverlaySeriesError(isSeriesLoadedError: Boolean) {
        overlayState.update { it.copy(seriesLoadError = isSeriesLoadedError) }
    }

    /**
     * The change flags must be computed before updateState replaces this.state; on the first call
     * every non-null field compares as changed against null, so those panels are all published.
     */
    fun onStateChanged(state: SeriesPlayer.State) {
        val isMediaChanged = this.state?.videoEvent != state.videoEvent
        val isPlayingChanged = this.state?.isPlaying != state.isPlaying
        val positionChanged = this.state?.position != state.position
        val isBufferingChanged = this.state?.buffering != state.buffering
        val playbackInfoChanged = this.state?.playbackInfo != state.playbackInfo
        val overlayVisibilityChanged = this.state?.streamTimestamp != state.streamTimestamp
        val isPlaceHolderChanged = this.state?.isPlaceholderScreen != state.isPlaceholderScreen
        val notificationChanged = this.state?.hasNotification != state.hasNotification

        // Skipped on the first snapshot, or when the previous flag was null, so a notification is
        // posted only on a real toggle.
        if (this.state?.hasNotification != null && notificationChanged) {
            notifications.setValue(state.notification)
        }

        updateState(state)

        if (isMediaChanged || positionChanged || isBufferingChanged || playbackInfoChanged || isPlaceHolderChanged) {
            updateInfoState()
            postTitleState()
        }

        // The progress panel may be posted twice in one call when the position also changed.
        if (isMediaChanged || isPlaceHolderChanged) {
            updatePlayPauseOnError(state.isPlaceholderScreen)
            postProgressState()
        }

        if (isPlayingChanged) {
            updatePlayPauseButton()
        }

        if (positionChanged) {
            postProgressState()
        }

        if (overlayVisibilityChanged || isPlaceHolderChanged) {
            postOverlayState()
        }

        if (isPlaceHolderChanged) {
            updateControlsState()
        }

        // Title and notification flag are copied into the series panel on every call, changed or
        // not.
        overlayState.update { oldState ->
            oldState.copy(
                title = state.title,
                flag = state.hasNotification
            )
        }
    }

    /**
     * Returns the new position, or null when there is no media or the move leaves 0..duration; in
     * those cases no rewind event is posted and the position is untouched.
     */
    fun onSeekTouch(touchModel: TouchModel): Long? {
        val currentMedia = state?.videoEvent ?: return null
        val position = state?.position ?: 0L
        // each touch moves the position by 15, the hint text shows the accumulated shift
        val (shift, rewindTextTemplate, iconRes) = when (touchModel.action.direction) {
            SeekDirection.Fwd -> Triple(
                15L,
                rewindForwardTemplate,
                StringRes.rewind_forward,
            )

            else -> Triple(
                -15L,
                rewindRearwardTemplate,
                StringRes.rewind_rearward,
            )
        }
        val newPosition = position + shift
        // With tapCount 3 the hint shows 45 while this call moves the position by only 15.
        val rewindText = String.format(rewindTextTemplate, touchModel.tapCount * 15L)
        // Position is compared in whole seconds; a null duration gives the range 0..0, so only a
        // move landing exactly on 0 is accepted.
        val duration = currentMedia.duration?.inWholeSeconds ?: 0L

        // Both bounds are inclusive: at position 10 a rearward tap gives -5 and returns null,
        // while at 15 it gives 0 and is applied.
        return if (newPosition !in 0..duration) {
            null
        } else {
            rewindEvents.setValue(RewindButtonState(touchModel.action, rewindText, iconRes))
            state?.position = newPosition
            postProgressState()
            newPosition
        }
    }

    /**
     * Clearing the pending switch first stops an older authorization request from replaying over
     * this newer one.
     */
    fun switchToEpisode(
        episode: Episode,
        seriesMetadataId: String,
    ) {
        pendingEpisodeSwitch = null

        viewModelScope.launch {
            val result: Result<SeriesVideoEvent> = try {
                Result.Success(
                    episodeProvider.load(EpisodeProvider.Target.ByEpisode(episode), seriesMetadataId)
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so cancelling the scope stops the coroutine instead of
                // being reported as a load error.
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }

            val throwable = result.exceptionOrNull()
            if (throwable != null) {
                // Purchase is requested only when the unsupported actions are exactly the set
                // containing Buy; any other set goes through error mapping.
                if (throwable is NotSupportTargetActionException && throwable.actions == setOf(ContentTier.Buy)) {
                    purchaseChannel.send(Unit)
                } else {
                    // Both branches map the error the same way; only the authorization case also
                    // stores the request for replay.
                    val error = when (throwable) {
                        is EpisodeException.AuthorizationRequired -> {
                            // retried from onAuthorizationCompleted once the user has signed in
                            pendingEpisodeSwitch = PendingEpisodeSwitch(episode, seriesMetadataId)
                            errorMapper.map(mdsInteractor.getMdsErrorType(), throwable)
                        }

                        else -> errorMapper.map(mdsInteractor.getMdsErrorType(), throwable)
                    }
                    // A mapped error with neither a message resource nor non-empty text is
                    // replaced by a generic unknown-error UiError carrying the throwable.
                    errorChannel.send(
                        error.takeIf { it.messageRes != null || it.messageText?.isNotEmpty() == true }
                            ?: UiError(throwable, Strings.errorUnknown)
                    )
                }
            }

            // Only a successful load reaches the player as a new series source.
            if (result is Result.Success) {
                sourceChannel.send(PlayerSource.Series(result.value))
            }
        }
    }

    /**
     * Holds exactly what switchToEpisode needs to repeat the load after sign-in.
     */
    private data class PendingEpisodeSwitch(
        val episode: Episode,
        val seriesMetadataId: String,
    )
}
