package com.zenrorio.phoenix.ui.screen.player.vod

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.videoplayer.core.VideoPlayerErrors
import valvovia.ActivityCallback
import valvovia.AdsManager
import valvovia.AdsPlayer
import valvovia.AdvertisementMarker
import valvovia.SelectAudioTrackEvent as AudioTrackSelectEvent
import valvovia.AudioTracksSettings
import valvovia.AutoStartController
import valvovia.BannerSource
import valvovia.BannerType
import valvovia.CatchUpVideoEvent
import valvovia.DialogActionEvent
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import valvovia.Idle
import valvovia.IdleState
import valvovia.AdLinkClickedEvent as LinkClickedEvent
import valvovia.MediaDuration
import valvovia.MediaTimeUnit
import valvovia.ToggleMuteEvent as MuteEvent
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import valvovia.OverlayFragment
import valvovia.ParentalPinPresenter
import valvovia.PauseEvent
import valvovia.ParentControlAnalytics as PinCodeAnalytics
import valvovia.PinConfirmedEvent as PinCodeConfirmedEvent
import valvovia.PinErrorEvent as PinCodeErrorEvent
import valvovia.PinIncorrectEvent as PinCodeIncorrectEvent
import valvovia.PinNotSetEvent as PinCodeNotSetEvent
import valvovia.PinResetEvent2 as PinCodeResetEvent
import valvovia.PinRetryEvent as PinCodeRetryEvent
import valvovia.PlaceType
import valvovia.PlayEvent
import valvovia.PlayPauseEvent
import valvovia.PlaybackError
import valvovia.PlaybackErrorMapper
import valvovia.PlaybackEvent
import valvovia.PlaybackState
import valvovia.PlaybackStatsSender
import valvovia.PlaybackTracker
import valvovia.PlayerAction
import valvovia.PlayerConfig
import valvovia.PlayerParams
import valvovia.PlayerSurfaceHolder
import valvovia.PlayerType
import valvovia.PlayerUiState
import valvovia.PlayerView
import valvovia.ReplayEvent
import valvovia.ToggleScaleEvent as ScaleModeEvent
import valvovia.SeekTime
import valvovia.SeekToEvent
import valvovia.ShowControlsEvent
import valvovia.SkipAdEvent as SkipEvent
import valvovia.StartMovieAction
import valvovia.StateHolder
import valvovia.SelectSubtitleEvent as SubtitleSelectEvent
import valvovia.SubtitleSettings
import valvovia.SurfaceType
import valvovia.UiEvent
import valvovia.UiPlayerEvents
import valvovia.UserDataStore
import valvovia.UserDataStoreImpl
import valvovia.VideoPlayerData
import valvovia.VideoQualitySettings
import valvovia.VodAnalyticsTracker
import valvovia.VodPlayerControls
import valvovia.VodPlayerOverlayFragment
import valvovia.VodPlayerState
import valvovia.VodVideoEvent
import valvovia.ArrayUtils.collectInLifecycle
import valvovia.componentScope
import valvovia.formatErrorDetails
import valvovia.UiUtils
import valvovia.isSet
import valvovia.AnalyticsValue.numberValue
import org.koin.core.parameter.parametersOf
import valvovia.removeOverlay
import valvovia.showOverlay
import valvovia.AnalyticsValue.stringValue
import valvovia.toMediaDuration
import org.greenrobot.eventbus.ThreadMode

class VodPlayerActivity : BaseDetailsActivity(), PlayerView {
    lateinit var playerEvent: VideoPlayerData
    lateinit var playerConfig: PlayerConfig

    private val trackProviders: StateHolder by lazy(LazyThreadSafetyMode.NONE) {
        componentScope(this).get(
            StateHolder::class,
            NamedQualifier("PREFERRED_TRACK_PROVIDERS_VOD"),
            null
        ) as StateHolder
    }
    private val tracker: PlaybackTracker by lazy(LazyThreadSafetyMode.NONE) {
        componentScope(this).get(PlaybackTracker::class, null, null) as PlaybackTracker
    }
    private val pinCodeAnalytics: PinCodeAnalytics by lazy(LazyThreadSafetyMode.NONE) {
        componentScope(this).get(PinCodeAnalytics::class, null, null) as PinCodeAnalytics
    }
    private val playbackStatsSender: PlaybackStatsSender by lazy(LazyThreadSafetyMode.NONE) {
        componentScope(this).get(PlaybackStatsSender::class, null, null) as PlaybackStatsSender
    }
    private val parentalPinPresenter: ParentalPinPresenter by lazy(LazyThreadSafetyMode.NONE) {
        componentScope(this).get(ParentalPinPresenter::class, null, null) as ParentalPinPresenter
    }
    /**
     * This is the only lazy here with synchronized initialization, so its first read may come from
     * any thread.
     */
    private val userDataStore: UserDataStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        componentScope(this).get(UserDataStore::class, null, null) as UserDataStore
    }
    private val autoStartController: AutoStartController by lazy(LazyThreadSafetyMode.NONE) {
        componentScope(this).get(AutoStartController::class, null) { parametersOf(this) } as AutoStartController
    }

    private val pageLocation: PlaceType = PlaceType.VodBanner
    private val bannerKind: BannerType = BannerType.VodBannerType
    private val playerType: PlayerType = PlayerType.Vod

    override fun getBannerKind(): BannerType = bannerKind

    override fun getPlayerType(): PlayerType = playerType

    /**
     * Throws ClassCastException if the base controls are not VodPlayerControls. Every cast to
     * VodPlayerControls in this class relies on the same rule.
     */
    fun getPlayerControls(): VodPlayerControls = manager as VodPlayerControls

    override fun getStateHolder(): StateHolder = trackProviders

    override fun onAdMarkersReceive(list: List<AdvertisementMarker>) {
        adsViewModel.adMarkers.update(list)
    }

    override fun onDurationChanged(duration: MediaDuration) {
        adsViewModel.contentDuration.postValue(duration)
    }

    override fun createManager(): VodPlayerControls {
        val callback = ActivityCallback(this, 18)
        val params = PlayerParams(
            videoData = playerEvent,
            videoQuality = VideoQualitySettings(),
            audioTracks = AudioTracksSettings(),
            subtitles = SubtitleSettings(),
            position = playerConfig.startPosition ?: 0L,
            provider = playerConfig.provider,
            channelNumber = playerConfig.channelNumber,
            isPreview = playerConfig.isPreview,
            programmeId = playerConfig.programmeId ?: "",
            titleId = playerConfig.titleId,
            isTrailer = playerConfig.isTrailer,
            isLastEpisode = playerConfig.isLastEpisode,
            streamType = playerConfig.streamType,
            nextItem = null
        )
        return VodPlayerControls(
            callback,
            params,
            getPlayerAdapter(),
            PlaybackErrorMapper(),
            eventListener,
            eventHolder,
            userDataStore,
            componentScope(this).get(AdsManager::class, null, null) as AdsManager,
            metadata,
            analytics
        )
    }

    override fun logState(state: PlaybackState) {
        adsViewModel.onPlaybackStateChanged(state)
        // Any state other than Idle clears the stored seek position.
        if (state != Idle) {
            resetPosition()
        }
    }

    override fun onProgress(playPosition: Long) {
        val playbackTracker = getPlaybackTracker()
        // Counts only real position changes. For positions 10, 10, 11 after a last position of 9,
        // the count rises by 2.
        if (playbackTracker.lastPosition != playPosition) playbackTracker.positionUpdates += 1L
        playbackTracker.lastPosition = playPosition
        reportPlayback(false)

        val playerState = manager as VodPlayerControls
        // Trailers, buffering and error states still reach the stats report above but skip
        // progress tracking.
        if (playerConfig.isTrailer || playerState.engine.isBuffering() || playerState.hasError()) return

        getPlaybackTracker().trackProgress(
            (playerState.holder.controls as VodPlayerControls).params.position,
            playerConfig.titleId,
            playerConfig.programmeId ?: ""
        )
    }

    override fun onSeek(playPosition: Long) {
        // The incoming position is taken as seconds, so 90 becomes a 90-second duration.
        val duration = playPosition.toMediaDuration(MediaTimeUnit.SECONDS)
        eventHolder.post(SeekTime(duration))
    }

    fun getPlaybackTracker(): PlaybackTracker = tracker

    override fun finish() {
        val player = (manager as VodPlayerControls).engine.player
        super.finish()
    }

    fun getVodPlayerControls(): VodPlayerControls = manager as VodPlayerControls

    fun handleBanner(error: PlaybackError) {
        // Errors during trailers are not tracked.
        if (playerConfig.isTrailer) return

        // When there is no UI state, the error is tracked at position 0.
        getPlaybackTracker().trackError(
            playerConfig.titleId,
            playerConfig.programmeId,
            error.code,
            error.details?.let { details -> formatErrorDetails(details, this) },
            (getPlayerViewModel().state.current() as PlayerUiState?)?.getPosition() ?: 0L,
            error.blockReason,
            playerEvent.getSeasonId()
        )
    }

    fun sendTrailerEvent() {
        if (!playerConfig.isTrailer) {
            val playbackTracker = getPlaybackTracker()
            val titleId = playerConfig.titleId
            val programmeId = playerConfig.programmeId ?: ""
            val position = ((manager as VodPlayerControls).holder.controls as VodPlayerControls)
                .params.position
            val action = StartMovieAction(titleId, programmeId, position, playbackTracker.movieTitle, null)
            // For non-trailers, the first call reports a watch start and later calls report a
            // resume, because watchState is set right after.
            val started = isSet(playbackTracker.watchState)
            val sender = playbackTracker.activeSender
            if (started) {
                sender?.onWatchResumed(action)
            } else {
                sender?.onWatchStarted(action)
            }
            playbackTracker.watchState = IdleState(true)
        } else {
            // Trailers send only TrailerWatchStarted. When there is no UI state, the position is
            // 0.
            val playbackTracker = getPlaybackTracker()
            val titleId = playerConfig.titleId
            val position = (getPlayerViewModel().state.current() as PlayerUiState?)?.getPosition() ?: 0L
            playbackTracker.activeSender?.sendEvent(
                "TrailerWatchStarted",
                mapOf(
                    "titleId" to stringValue(titleId),
                    "playerPosition" to numberValue(position)
                )
            )
        }
        // Runs for both trailers and regular titles.
        getPlaybackTracker().trackPlaybackStart(
            playerConfig.programmeId ?: "",
            playerEvent is VodVideoEvent,
            playerConfig.isTrailer
        )
    }

    fun sendPlayerState() {
        val playerState = manager as VodPlayerControls
        val isPaused = playerState.engine.isPaused()
        val isBanner = playerState.engine.player is BannerSource
        val current = playerState.holder.controls as VodPlayerControls
        val position = current.params.position
        val provider = current.params.provider
        val channelNumber = current.params.channelNumber
        val isLastEpisode = current.params.isLastEpisode
        val titleId = playerConfig.titleId
        val programmeId = playerConfig.programmeId
        val isBuffering = playerState.engine.isBuffering()
        val hasError = playerState.hasError()
        val playbackError = playerState.engine.error
        // After a quality error with a selected quality, that selection is rebuilt with the
        // adapter's current list of qualities. Otherwise the quality from params is used.
        val videoQuality = if (playerState.hasError() && VideoPlayerErrors.isQualityError(playerState.engine.error)) {
            val selectedQuality = playerState.selectedQuality
            if (selectedQuality != null) {
                selectedQuality.copy(qualities = (playerState.adapter as AdsPlayer).getVideoQualities())
            } else {
                current.params.videoQuality
            }
        } else {
            current.params.videoQuality
        }
        val audioTracks = current.params.audioTracks
        val subtitles = current.params.subtitles
        val videoData = current.params.videoData
        val isMuted = (playerState.adapter as AdsPlayer).isMuted()
        val scaleMode = playerState.getScaleMode()
        val nextItem = current.params.nextItem
        val videoState = VodPlayerState(
            isPaused,
            isBanner,
            position,
            hasError,
            playbackError,
            isBuffering,
            isMuted,
            scaleMode,
            videoQuality,
            audioTracks,
            subtitles,
            provider,
            channelNumber,
            isLastEpisode,
            titleId,
            programmeId,
            videoData,
            nextItem
        )
        getPlayerViewModel().state.update(videoState)
    }

    fun onPlayerAction(event: UiEvent) {
        val playerState = manager as VodPlayerControls

        when (event) {
            is PauseEvent -> {
                val engine = playerState.engine
                // Pauses only a BannerSource player that is currently playing.
                if (engine.player is BannerSource && !engine.isPaused()) engine.player.pause()
            }
            is PlayPauseEvent -> {
                val engine = playerState.engine
                // Only pauses and never resumes playback.
                if (!engine.isPaused()) engine.player.pause()
            }
            is PlayEvent -> {
                if (playerState.engine.isPaused()) {
                    playerState.engine.player.play()
                }
            }
            is SeekToEvent -> {
                val pos = event.position
                // The position is set before reload so that reload uses the new position.
                playerState.params.position = pos
                playerState.engine.player.reload()
            }
            is PlaybackEvent -> {
                // The old position is read before params.position is overwritten below, so the
                // seek analytics get both values.
                val oldPos = (playerState.holder.controls as VodPlayerControls).params.position
                val pos = event.position
                // Analytics
                getPlaybackTracker().trackSeek(oldPos, pos, playerConfig.titleId, playerConfig.programmeId)
                val seekPos = event.position
                // State is pushed before seekTo so the UI shows the target position, then pushed
                // again after the seek position is cleared.
                playerState.host.onSeekStarted()
                playerState.params.position = seekPos
                (playerState.host.activity as VodPlayerActivity).sendPlayerState()
                val engine = playerState.engine
                engine.player.seekTo(seekPos)
                engine.hideTimer.reset()
                val nextEpisode = playerState.nextEpisode
                // A locked next-episode prompt is left as it is.
                if (!nextEpisode.isLocked()) {
                    nextEpisode.prompt.hide()
                }
                resetPosition()
                sendPlayerState()
            }
            is CatchUpVideoEvent -> {
                val option = event.option
                if (option == null) {
                    playerState.select(null)
                } else {
                    playerState.select(option)
                }
            }
            is SubtitleSelectEvent -> {
                val subtitle = event.track
                (playerState.adapter as AdsPlayer).selectSubtitle(subtitle)
            }
            is AudioTrackSelectEvent -> {
                val audioTrack = event.track
                (playerState.adapter as AdsPlayer).selectAudioTrack(audioTrack)
            }
            is ScaleModeEvent -> {
                val isCropped = playerState.getScaleMode().isCropped
                // Toggles between cropped fill and best fit, then pushes the new scale mode to the
                // UI.
                val surfaceType = if (!isCropped) {
                    SurfaceType.SurfaceFitScreenWithCrop
                } else {
                    SurfaceType.SurfaceBestFit
                }
                (playerState.adapter as PlayerSurfaceHolder).setSurfaceType(surfaceType)
                (playerState.host.activity as VodPlayerActivity).sendPlayerState()
            }
            is ShowControlsEvent -> {
                reportPlayback(true)
                val nextEpisode = playerState.nextEpisode
                if (!nextEpisode.isLocked()) {
                    val prompt = nextEpisode.prompt
                    val nextItem = prompt.nextItem
                    // With an unlocked prompt that has a next item, showing controls selects that
                    // item and hides the prompt.
                    if (nextItem != null) {
                        prompt.onSelect.invoke(nextItem.getPayload())
                        prompt.hide()
                    }
                }
            }
            is ReplayEvent -> {
                val nextEpisode = playerState.nextEpisode
                if (!nextEpisode.isLocked()) {
                    // Cancels an unlocked next-episode prompt.
                    nextEpisode.prompt.onCancel.invoke(null)
                }
            }
            is MuteEvent -> {
                val playerState2 = manager as VodPlayerControls
                val isMuted = ((manager as VodPlayerControls).adapter as AdsPlayer).isMuted()
                val adsResult = playerState2.adapter
                // Toggles mute through the ads player, then pushes the new state.
                if (!isMuted) {
                    (adsResult as AdsPlayer).handleAdAction(PlayerAction.Mute)
                } else {
                    (adsResult as AdsPlayer).handleAdAction(PlayerAction.Unmute)
                }
                sendPlayerState()
            }
            is LinkClickedEvent -> {
                val adsResult = playerState.adapter
                (adsResult as AdsPlayer).handleAdAction(PlayerAction.LinkClicked)
            }
            is SkipEvent -> {
                // Skips on the player first, then reports the skip to the ads player.
                playerState.engine.player.skip()
                val adsResult = playerState.adapter
                (adsResult as AdsPlayer).handleAdAction(PlayerAction.Skip)
            }
        }
    }

    fun processUiEvent(event: UiPlayerEvents) {
        val fragmentManager = getOverlayFragmentManager()
        // Pending transactions are run and the back stack is popped first, so at most one overlay
        // is shown at a time.
        fragmentManager.executePending(true)
        fragmentManager.popBackStackNow()
        // The first event removes the overlay, the others show a fragment
        if (event.ordinal == 0) {
            removeOverlay(getOverlayFragmentManager()) { sendPlayerState() }
            return
        }
        val target: Pair<Class<*>, Bundle?> = when (event.ordinal) {
            1 -> {
                val bundle = Bundle()
                bundle.putBoolean("IS_FULL_SCREEN_KEY", true)
                Pair(OverlayFragment::class.java, bundle)
            }
            2 -> Pair(VodPlayerOverlayFragment::class.java, null)
            else -> throw NoWhenBranchMatchedException()
        }
        val fragmentClass = target.first
        val arguments = target.second
        // ContentOverlay is shown without a callback. Other overlays push the player state once
        // shown.
        val onShown: (() -> Unit)? = if (event != UiPlayerEvents.ContentOverlay) {
            { sendPlayerState() }
        } else {
            null
        }
        showOverlay(getOverlayFragmentManager(), fragmentClass, arguments, onShown)
    }

    fun resetPosition() {
        // -1 is written after a non-Idle state, on pause and after each seek.
        getPlaybackTracker().seekPosition = -1L
    }

    fun reportPlayback(isPlaying: Boolean) {
        val statsSender = playbackStatsSender
        val titleId = playerConfig.titleId
        val position = ((manager as VodPlayerControls).holder.controls as VodPlayerControls)
            .params.position
        val duration = playerEvent.getDuration()
        // An unknown duration is reported as 0 seconds.
        val durationSeconds = duration?.toLong(MediaTimeUnit.SECONDS) ?: 0L
        statsSender.report(
            titleId,
            position,
            durationSeconds,
            playerConfig.isTrailer,
            (manager as VodPlayerControls).engine.isBuffering(),
            (manager as VodPlayerControls).hasError(),
            isPlaying
        )
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
    }

    override fun onCreate(bundle: Bundle?) {
        // Both extras are required, and a missing one makes `!!` throw. They are read before
        // super.onCreate because every override here that reads playerEvent or playerConfig would
        // throw UninitializedPropertyAccessException if it ran before these assignments.
        playerEvent = UiUtils.getParcelableExtraCompat(intent, "video-player-data", VideoPlayerData::class.java)!!
        playerConfig = UiUtils.getParcelableExtraCompat(intent, "video-player-config", PlayerConfig::class.java)!!
        val controller = autoStartController
        // Starts the controller only when it is enabled and not already started, so a recreated
        // activity does not start it twice.
        if (controller.isEnabled && !controller.isStarted) {
            controller.start()
        }
        super.onCreate(bundle)
        parentalPinPresenter.setPopupType(
            UiUtils.getSerializableExtraCompat(intent,
                "EXTRA_PARENT_PIN_POPUP",
                PinPopupType::class.java
            )!!
        )

        getPlaybackTracker().apply {
            // When the payload is a VodAnalyticsTracker, activeSender is null, so every
            // `activeSender?.` call in this class becomes a no-op.
            isSilent = playerEvent is VodAnalyticsTracker
            activeSender = if (isSilent) null else sender
        }

        (getPlayerAdapter() as PlayerSurfaceHolder).playerView = this

        // A non-null bundle means the activity is being recreated, so the initial content overlay
        // is added only on a fresh launch.
        if (bundle == null) {
            processUiEvent(UiPlayerEvents.ContentOverlay)
        }
        collectInLifecycle(this, adsViewModel.adEvents) { sendPlayerState() }
        getPlayerViewModel().uiEvents.observe(this, ::processUiEvent)
        getErrorViewModel().errorEvents.observe(this) { handleBanner(it) }
    }

    override fun onDestroy() {
        val isFinishing = isFinishing
        val isChanging = isChangingConfigurations

        super.onDestroy()

        val playbackTracker = getPlaybackTracker()
        // Called after super.onDestroy, on every destroy including configuration changes.
        playbackTracker.trackClose(playerConfig.titleId)
    }

    override fun onDialogAction(event: DialogActionEvent) {
        super.onDialogAction(event)
        if (event.requestCode == 1024) {
            // On an OK result the PIN is marked verified before playback restarts. Any other
            // result sets the PIN state to true.
            if (event.resultCode == Activity.RESULT_OK) {
                (userDataStore as UserDataStoreImpl).setPinVerified(true)
                (manager as VodPlayerControls).restartPlayback()
            } else {
                getPinState().update(true)
            }
        }
    }

    override fun onPause() {
        // Reports as playing when the engine is not paused, and does so before super.onPause.
        reportPlayback(!(manager as VodPlayerControls).engine.isPaused())
        resetPosition()
        super.onPause()
        // On Android 8.1 the orientation is reset while the activity is finishing
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isFinishing) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeConfirmed(event: PinCodeConfirmedEvent) {
        // Analytics are recorded before playback restarts with the confirmed PIN.
        pinCodeAnalytics.trackPinConfirmed(playerConfig.titleId, playerConfig.programmeId)
        (manager as VodPlayerControls).restartPlayback()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeError(event: PinCodeErrorEvent) {
        showPinError(event.error)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeIncorrect(event: PinCodeIncorrectEvent) {
        showPinIncorrect()
        // The error is shown first, then the incorrect attempt is tracked.
        pinCodeAnalytics.trackPinIncorrect(playerConfig.titleId, playerConfig.programmeId)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeNotSet(event: PinCodeNotSetEvent) {
        showPinNotSet(event.reason)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeReset(event: PinCodeResetEvent) {
        showPinReset(true)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeRetry(event: PinCodeRetryEvent) {
        showPinRetry(true)
    }

    override fun onStop() {
        super.onStop()
        // Flushes only when the activity is not finishing. A finishing activity reports through
        // trackClose in onDestroy.
        if (!isFinishing) getPlaybackTracker().flush()
    }

    override fun isLiveStream(): Boolean = false

    override fun getPageLocation(): PlaceType = pageLocation

    companion object {
        private val TAG = VodPlayerActivity::class.simpleName
    }
}
