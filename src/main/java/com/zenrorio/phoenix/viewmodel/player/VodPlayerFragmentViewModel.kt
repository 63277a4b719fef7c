/*
 * Turns player-state snapshots into separate events for each overlay part: play/pause, title,
 * status, progress, controls, the error overlay and the entity list. onStateChanged compares each
 * snapshot with the stored currentState, stores the new one and then posts only to the parts whose
 * fields changed. loadVideo builds such a snapshot from state, durationSeconds and the entity-list
 * flow, and resetState clears the stored snapshot so the next one is treated as wholly new.
 * adMarkers and locked are shared across calls and feed the progress and status events.
 * seekByTouch moves the stored position by 15 within the media length.
 */
package com.zenrorio.phoenix.viewmodel.player

import androidx.lifecycle.MutableLiveData
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ControlsComponent
import com.zenrorio.phoenix.ui.screen.player.overlay.components.EntityListComponent
import com.zenrorio.phoenix.ui.screen.player.overlay.components.OverlayStateComponent
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ProgressComponent
import com.zenrorio.phoenix.ui.screen.player.overlay.components.SubtitleComponent
import com.zenrorio.phoenix.ui.screen.player.overlay.components.TitleComponent
import com.zenrorio.util.architecture.BaseViewModel
import common.Result
import common.SingleLiveEvent
import image.ImageSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import feedmodel.SimilarFilmsResult
import player.PlayerModel
import resources.StringRes
import valvovia.MediaLength
import valvovia.PlayPauseOverlayComponent
import valvovia.PlayerState
import valvovia.StreamState
import valvovia.VisibilityEvent
import valvovia.VodPlayerState
import valvovia.PlayPauseState
import valvovia.RewindButtonState
import valvovia.SeekDirection
import valvovia.TouchModel

class VodPlayerFragmentViewModel(
    private val rewindRearwardTemplate: String,
    private val rewindForwardTemplate: String
) : BaseViewModel() {

    /**
     * The baseline that each snapshot is compared with; it is null before the first onStateChanged
     * and after resetState.
     */
    private var currentState: PlayerModel.ResultExtractor? = null
    private var locked: Boolean = false

    /**
     * Always set together with currentState in setCurrentState.
     */
    private val playerStateFlow = MutableStateFlow<PlayerModel.ResultExtractor?>(null)
    fun getPlayerState(): MutableStateFlow<PlayerModel.ResultExtractor?> = playerStateFlow

    fun getCurrentPosition(): Long? = currentState?.position

    // LiveData
    val playPauseEvents = MutableLiveData<PlayPauseOverlayComponent.State>()
    val titleEvents = MutableLiveData<SubtitleComponent.ViewEvent>()
    val progressEvents = MutableLiveData<ProgressComponent.ViewEvent>()
    val seekToastEvents = SingleLiveEvent<RewindButtonState>()
    val controlsEvents = MutableLiveData<ControlsComponent.ViewEvent>()

    val statusEvents = MutableLiveData<TitleComponent.ViewEvent>()

    val overlayState = MutableStateFlow(
        OverlayStateComponent.State()
    )

    val listEvents = SingleLiveEvent<Result<SimilarFilmsResult>?>()

    private var adMarkers: List<Any> = emptyList()
    fun setAdMarkers(adMarkers: List<Any>) {
        this.adMarkers = adMarkers
        // Reposts only once a snapshot with a videoEvent exists; before that the markers are just
        // kept for later.
        postProgress()
    }

    // The overlay's player state as the R8 UiEventHandler's cases 23 and 24 keep it.
    /** The last player state the overlay handed over (null before the first). */
    var state: VodPlayerState? = null
    /** The length of what plays (seconds), as the screen posts it. */
    var durationSeconds: Long? = null
    /** The state the settings read (the stream's tracks and the choices made). */
    val requestState = MutableStateFlow<VodPlayerState?>(null)
    /** The content's smoking scenes, when playing starts or stops. */
    val eventFlow = SingleLiveEvent<Boolean>()
    /** The stream's mark where the film stands, and whether the player failed. */
    val streamState = SingleLiveEvent<StreamState>()
    /** The overlay is shown unless the player failed. */
    val visibilityState = MutableStateFlow<VisibilityEvent?>(null)
    /** Whether the film plays. */
    val playingState = MutableStateFlow(PlayerState())

    /** The ad markers (case 23); [refresh] posts them with the progress. */
    var items: List<*>
        get() = adMarkers
        set(value) {
            // Null entries are dropped, and unlike setAdMarkers nothing is posted until refresh is
            // called.
            adMarkers = value.filterNotNull()
        }

    /** Posts the progress again (position, length, ad markers). */
    fun refresh() = postProgress()

    /** Forgets the published state: the next [loadVideo] publishes every part again. */
    fun resetState() {
        currentState = null
    }

    /** Publishes [state] (position, pause, buffering, error) to the overlay's parts. */
    fun loadVideo() {
        // Does nothing until the overlay has handed over a state.
        val s = state ?: return
        val list = entityListState.value
        // Buffering is derived as neither paused nor playing: isPaused false and isPlaying false
        // gives true. The selected flag comes from entityListState, and onStateChanged writes it
        // back unchanged.
        onStateChanged(
            PlayerModel.ResultExtractor(
                PlayerModel.VideoEvent(durationSeconds?.let(::MediaLength)), s.isPaused, s.progressInSeconds, null,
                ImageSource.empty(), !s.isPaused && !s.isPlaying, list.selected, list.entityList, s.isError, s.lastError, null,
            )
        )
    }

    private val entityListState = MutableStateFlow(
        EntityListComponent.State()
    )

    fun getEntityListState(): MutableStateFlow<EntityListComponent.State> = entityListState

    fun onStateChanged(state: PlayerModel.ResultExtractor) {
        // With no stored snapshot, each comparison is against null, so it is true for every
        // non-null field of the new state.
        val isNewVideoEvent = currentState?.videoEvent != state.videoEvent
        val isPausedChanged = currentState?.isPaused != state.isPaused
        val isNewPlayerPosition = currentState?.position != state.position
        val isNewStatusText = currentState?.statusText != state.statusText
        val isNewContentRating = currentState?.contentRatingImageSource != state.contentRatingImageSource
        val isNewBuffering = currentState?.isBuffering != state.isBuffering
        // The list event fires only when the shown flag toggles between two snapshots, never on
        // the first one.
        currentState?.let {
            if (it.isEntityListShown != state.isEntityListShown) {
                listEvents.setValue(state.entityList)
            }
        }
        val isErrorChanged = currentState?.isError != state.isError
        // This must run before the helpers below, because they read currentState and not the
        // argument.
        setCurrentState(state)

        val statusChanged = isNewStatusText
                || isNewContentRating
                || isNewPlayerPosition
                || isNewVideoEvent
                || isErrorChanged

        if (statusChanged) {
            publishStatus()
            postTitle()
        }

        // A new video or an error change resets the button to Pause or Hidden, and the paused
        // check below may then replace it. For example, a new video that starts paused posts Pause
        // and then Play.
        if (isNewVideoEvent || isErrorChanged) {
            updatePlayPauseForError(isError = state.isError)
            postProgress()
        }

        if (isPausedChanged) {
            updatePlayPauseState()
        }
        // This can post progress a second time in one call when both the video and the position
        // changed.
        if (isNewPlayerPosition) {
            postProgress()
        }
        if (isNewBuffering || isErrorChanged) {
            postControls()
        }
        if (isErrorChanged) {
            updateOverlayState()
        }

        entityListState.update {
            it.copy(
                selected = state.isEntityListShown
            )
        }
    }

    private fun updatePlayPauseState() {
        // Nothing is posted during an error, so the Hidden state from updatePlayPauseForError
        // stays.
        if (currentState?.isError != true && currentState?.isPaused == true) {
            postPlayPauseState(PlayPauseState.ShowingPlayButton)
        } else if (currentState?.isError != true) {
            postPlayPauseState(PlayPauseState.ShowingPauseButton)
        }
    }

    private fun updatePlayPauseForError(isError: Boolean) {
        val newState = when (isError) {
            true -> PlayPauseState.Hidden
            else -> PlayPauseState.ShowingPauseButton
        }

        postPlayPauseState(newState)
    }

    private fun setCurrentState(value: PlayerModel.ResultExtractor) {
        currentState = value
        playerStateFlow.value = value
    }

    /**
     * Reads locked, so setLocked has to republish this event.
     */
    private fun publishStatus() {
        statusEvents.setValue(
            TitleComponent.ViewEvent(
                contentRatingImageSource = currentState?.contentRatingImageSource ?: ImageSource.empty(),
                locked = locked,
                error = currentState?.error,
                isError = currentState?.isError ?: false,
            )
        )
    }


    private fun postPlayPauseState(newState: PlayPauseState) {
        playPauseEvents.setValue(PlayPauseOverlayComponent.State(newState))
    }

    private fun postProgress() {
        // The duration comes from the videoEvent; a missing position is posted as 0.
        currentState?.videoEvent?.let { playerVideoEvent ->
            progressEvents.setValue(
                ProgressComponent.ViewEvent(
                    position = currentState?.position ?: 0L,
                    duration = playerVideoEvent.duration,
                    adMarkers = adMarkers,
                    error = currentState?.error,
                    isAds = false,
                    isError = currentState?.isError ?: false
                )
            )
        }
    }

    private fun updateOverlayState() {
        currentState?.let {
            overlayState.value = OverlayStateComponent.State(
                isError = it.isError
            )
        }
    }

    private fun postControls() {
        currentState?.let {
            controlsEvents.setValue(
                ControlsComponent.ViewEvent(
                    isBuffering = it.isBuffering,
                    isError = it.isError
                )
            )
        }
    }

    private fun postTitle() {
        titleEvents.setValue(
            SubtitleComponent.ViewEvent(
                secondaryTitleText = currentState?.secondaryTitle ?: "",
                error = currentState?.error
            )
        )
    }

    fun setLocked(isLocked: Boolean) {
        locked = isLocked
        postTitle()
        publishStatus()
    }

    fun seekByTouch(touchModel: TouchModel): Long? {
        // Without a videoEvent there is nothing to bound the seek, so null is returned and no
        // toast is shown.
        val currentPlayerVideoEvent = currentState?.videoEvent ?: return null
        val position = currentState?.position ?: 0L
        val isForward = touchModel.action.direction == SeekDirection.Fwd

        val (format, newPosition, toastTexRes) =
            when (isForward) {
                true -> Triple(
                    rewindForwardTemplate,
                    position + 15,
                    StringRes.rewind_forward
                )
                false -> Triple(
                    rewindRearwardTemplate,
                    position - 15,
                    StringRes.rewind_rearward
                )
            }

        // The toast counts every tap, but the position moves only 15 per call: a tapCount of 3
        // formats 45.
        val seekText = String.format(format, touchModel.tapCount * 15L)
        // A missing duration makes the allowed range 0..0.
        val duration = currentPlayerVideoEvent.duration?.totalSeconds ?: 0L

        // The range includes both ends. With position 100 and duration 110, a forward seek to 115
        // is refused and returns null without a toast; a rearward seek from 10 to -5 is refused as
        // well.
        val isSeekAvailable = newPosition in 0..duration
        if (!isSeekAvailable) return null

        seekToastEvents.setValue(
            RewindButtonState(
                rewindAction = touchModel.action,
                text = seekText,
                iconRes = toastTexRes
            )
        )
        // The progress event that follows reads its position from currentState.
        currentState?.updatePosition(newPosition)
        postProgress()

        // The target position, in the same unit as position, or null when the seek was refused.
        return newPosition
    }

    fun setEntityList(entityListModel: Result<SimilarFilmsResult>) {
        // Only the flow changes here; listEvents is posted just from onStateChanged.
        entityListState.update {
            it.copy(entityList = entityListModel)
        }
    }
}
