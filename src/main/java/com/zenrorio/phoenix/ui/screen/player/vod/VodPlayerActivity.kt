/*
 * Runs video-on-demand playback. It reads the video data and config from the launching intent,
 * builds a VodPlayerControls over the ads-capable player in createManager, and keeps an overlay in
 * sync through the shared playerStateFlow view model. Player callbacks such as logState and
 * onProgress, and every command passed through onPlayerAction, end in sendPlayerState, which
 * rebuilds a full VodPlayerState snapshot for the overlay; the overlay's commands come back
 * through playerStateFlow.commands. The ads view model's overlay state picks the fragment shown,
 * via processUiEvent. Watch analytics go to the tracker and stats view models, and parental PIN
 * results arrive as EventBus events on the main thread.
 */
package com.zenrorio.phoenix.ui.screen.player.vod

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import adplayback.PlayingAdsState
import com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig as PlayerConfig
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData as VideoPlayerData
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.phoenix.viewmodel.vod.WatchProgressViewModel as PlaybackStatsSender
import com.zenrorio.tricoloronline.mobile.R
import valvovia.AdAction as PlayerAction
import valvovia.AdsController
import valvovia.DefaultPlayerParts
import valvovia.AdsPlayer
import valvovia.AdvertisementMarker
import valvovia.SelectAudioTrackEvent as AudioTrackSelectEvent
import valvovia.BannerKind as BannerType
import valvovia.DialogActionEvent
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import valvovia.AdLinkClickedEvent as LinkClickedEvent
import valvovia.ToggleMuteEvent as MuteEvent
import valvovia.PauseEvent
import com.zenrorio.phoenix.viewmodel.monitoring.ParentPinMonitoringViewModel as PinCodeAnalytics
import valvovia.PinConfirmedEvent as PinCodeConfirmedEvent
import valvovia.PinErrorEvent as PinCodeErrorEvent
import valvovia.PinIncorrectEvent as PinCodeIncorrectEvent
import valvovia.PinNotSetEvent as PinCodeNotSetEvent
import valvovia.PinResetEvent2 as PinCodeResetEvent
import valvovia.PinRetryEvent as PinCodeRetryEvent
import valvovia.PinScreenFlow as PinPopupType
import valvovia.BannerScreen as PlaceType
import valvovia.PlayEvent
import valvovia.StartFromEvent as PlaybackEvent
import valvovia.PlayPauseEvent
import valvovia.PlaybackError
import valvovia.PlaybackErrorMapper
import valvovia.PlaybackState
import valvovia.PlaybackTracker
import valvovia.PlayerAdUrlClick
import valvovia.PlayerLifecycle
import valvovia.PlayerParams
import valvovia.PlayerType
import valvovia.ToggleScaleEvent as ScaleModeEvent
import valvovia.SeekToEvent
import valvovia.SkipAdEvent as SkipEvent
import valvovia.TrackProviders as StateHolder
import valvovia.SelectSubtitleEvent as SubtitleSelectEvent
import valvovia.SurfaceScaleMode as SurfaceType
import valvovia.UiPlayerEvents as UiEvent
import valvovia.VodPlayerControls
import valvovia.PlayerControls
import valvovia.VodPlayerOverlayFragment
import valvovia.AdsPlayerFragment
import valvovia.VodPlayerState
import valvovia.VodStreamTimestampsOverlayComponent
import valvovia.StreamTimestampsState
import valvovia.PlayerErrorViewModel
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import valvovia.BottomBarState
import valvovia.AspectRatioMode
import valvovia.AudioTrackInfo
import valvovia.SubtitleTrack
import valvovia.AudioTracksSettings
import valvovia.SubtitleSettings
import valvovia.VideoQuality
import valvovia.VideoQualitySettings
import valvovia.WideScreenState
import valvovia.SelectQualityEvent
import valvovia.removeOverlay
import valvovia.showOverlay
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import valvovia.ContentPlayerScreen
import valvovia.UiEventHandler
import valvovia.UiUtils
import valvovia.resolve
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

@OptIn(KoinInternalApi::class)
class VodPlayerActivity : BaseDetailsActivity(), ContentPlayerScreen {
    /**
     * Assigned from the "video-player-data" intent extra at the start of onCreate, before
     * super.onCreate runs; reading it before that throws, because it is lateinit.
     */
    lateinit var playerEvent: VideoPlayerData
    /**
     * Assigned from the "video-player-config" extra before similarContent is first touched, since
     * that view model's parameters are built from it.
     */
    lateinit var playerConfig: PlayerConfig

    /**
     * Resolved once from the activity's Koin scope by the "PREFERRED_TRACK_PROVIDERS_VOD"
     * qualifier; LazyThreadSafetyMode.NONE does no locking, so it should be read from one thread.
     */
    private val trackProviders: StateHolder by lazy(LazyThreadSafetyMode.NONE) {
        getKoinScope().get(
            StateHolder::class,
            NamedQualifier("PREFERRED_TRACK_PROVIDERS_VOD"),
            null
        ) as StateHolder
    }
    /**
     * Koin view models tied to this activity's ViewModelStore, so their state, such as the
     * tracker's lastReportedPosition, outlives configuration changes.
     */
    private val tracker: PlaybackTracker by viewModel()
    private val pinCodeAnalytics: PinCodeAnalytics by viewModel()
    private val playbackStatsSender: PlaybackStatsSender by viewModel()
    /** The link to the overlay: the player's state goes there, the user's actions come back. */
    private val playerStateFlow: PlayerEventsViewModel by viewModel()
    private val errorViewModel: PlayerErrorViewModel by viewModel()
    /** The film's similar content, which the overlay's sheet shows (the first commit's `autoStartController`). */
    private val similarContent: PlayerSimilarContentFeedViewModel by viewModel { parametersOf(playerConfig) }
    /** The parental PIN flow the film comes from (the PIN screens hand it on). */
    override var pinPopupType: PinPopupType = PinPopupType.None

    private val pageLocation: PlaceType = PlaceType.VodBanner
    private val bannerKind: BannerType = BannerType.VodBannerType
    private val playerType: PlayerType = PlayerType.Vod

    fun getBannerKind(): BannerType = bannerKind

    override fun getPlayerType(): PlayerType = playerType

    /**
     * Like the other manager getters, this casts on each call and throws ClassCastException if the
     * manager is not a VodPlayerControls.
     */
    fun getPlayerControls(): PlayerControls = manager as VodPlayerControls

    fun getStateHolder(): StateHolder = trackProviders

    override fun onAdMarkersReceive(list: List<AdvertisementMarker>) {
        adsViewModel.setAdMarkers(list)
    }

    /**
     * The start position comes from the config's progress, or 0 when it is null; for example,
     * progressInSeconds 125 starts the controls at 125.
     */
    override fun createManager(): VodPlayerControls {
        val params = PlayerParams(
            videoData = playerEvent,
            position = playerConfig.progressInSeconds ?: 0L,
            isTrailer = playerConfig.isTrailer,
            adsUrl = playerConfig.adsUrl,
        )
        // The player must be an AdsPlayer with a non-null controller, or the cast or `!!` throws
        // while the manager is being built.
        return VodPlayerControls(this, this, params, videoPlayer, PlaybackErrorMapper(), (videoPlayer as AdsPlayer).controller!!.adsSdkManager)
    }

    /**
     * Every state except IDLE sets the tracker's last reported position to -1; the overlay is
     * refreshed in all cases.
     */
    override fun logState(state: PlaybackState) {
        if (state != PlaybackState.IDLE) {
            resetPosition()
        }
        sendPlayerState()
    }

    /**
     * Each tick stores the position, sends stats with isPlaying false and refreshes the overlay
     * before any early return, so the overlay updates even for trailers.
     */
    override fun onProgress(playPosition: Long) {
        getPlaybackTracker().playerPosition = playPosition
        reportPlayback(false)
        sendPlayerState()

        val playerState = manager as VodPlayerControls
        // Trailers, buffering and errored playback send no watch progress. The report uses the
        // controls' params.position, and a null contentId is sent as "".
        if (playerConfig.isTrailer || playerState.engine.isBuffering() || playerState.hasError()) return

        getPlaybackTracker().reportWatchingProgress(
            playerState.params.position,
            playerConfig.metadataId,
            playerConfig.contentId ?: ""
        )
    }

    fun getPlaybackTracker(): PlaybackTracker = tracker

    override fun finish() {
        val player = (manager as VodPlayerControls).engine.player
        super.finish()
    }

    fun getVodPlayerControls(): VodPlayerControls = manager as VodPlayerControls

    /**
     * Called for each event from errorViewModel. For a trailer nothing is reported.
     */
    fun handleBanner(error: PlaybackError) {
        if (playerConfig.isTrailer) return

        // The error is tracked at the film's position.
        getPlaybackTracker().reportWatchError(
            playerConfig.metadataId,
            playerConfig.contentId,
            error.code,
            error.explanation?.let { resolve(it, this) } ?: error.details?.let { resolve(it, this) },
            getVodPlayerControls().params.position,
            error.blockReason,
            null
        )
    }

    /** The film's watch starts (a trailer is reported as a trailer watch). */
    override fun sendTrailerEvent() {
        if (!playerConfig.isTrailer) {
            getPlaybackTracker().startWatching(playerConfig.contentId ?: "", true, false)
        } else {
            getPlaybackTracker().reportTrailerWatch(playerConfig.metadataId)
        }
    }

    /** The player's state for the overlay: position, pause, the stream's tracks and the choices made. */
    fun sendPlayerState() {
        // Builds the whole state from scratch on each call, so callers can call it after any
        // change without tracking what changed.
        val playerState = manager as VodPlayerControls
        val adapter = playerState.adapter as AdsPlayer
        val tracks = adapter.streamTracks
        val isPaused = playerState.engine.isPaused()
        val position = playerState.params.position
        // The selected quality is the stream quality whose `y` equals the adapter's
        // selectedQuality. When none matches, no selection is passed and the third argument is
        // true.
        val selectedQuality = tracks.qualities.firstOrNull { it.y == adapter.selectedQuality }
        val videoQuality = VideoQualitySettings(
            tracks.qualities.map { VideoQuality(listOf(it), true) },
            selectedQuality?.let { VideoQuality(listOf(it), true) },
            selectedQuality == null
        )
        val audioTracks = AudioTracksSettings(
            tracks.audioTracks.map { AudioTrackInfo(it.id, it.language, it.label) },
            adapter.selectedAudioTrack?.let { AudioTrackInfo(it.id, it.language, it.label) }
        )
        val subtitles = SubtitleSettings(
            tracks.subtitles.map { SubtitleTrack(it.id, it.language, it.label) },
            adapter.selectedSubtitle?.let { SubtitleTrack(it.id, it.language, it.label) }
        )
        val videoData = playerState.params.videoData
        val timestamps = StreamTimestampsState.of(videoData.timestamps, position, false)
        val duration = adapter.exoPlayer.duration
        // ExoPlayer gives the duration in milliseconds and a negative value when it is unknown.
        // For example, 5_400_500 ms becomes 5400 seconds, and an unknown duration becomes null.
        playerStateFlow.durationSeconds = if (duration > 0L) duration / 1000L else null
        playerStateFlow.streamTimestampsState.value = VodStreamTimestampsOverlayComponent.State(timestamps)
        // The lock flag is carried over from the previous bar state (false if there is none). The
        // last flag is true when the stream's tracks differ from a default-constructed
        // StreamTracks.
        playerStateFlow.bottomBarState.value = BottomBarState(
            playerStateFlow.bottomBarState.value?.isLocked ?: false,
            AspectRatioMode(playerState.getScaleMode().isCropped),
            tracks != valvovia.StreamTracks()
        )
        val videoState = VodPlayerState(
            isPaused,
            adapter.exoPlayer.isPlaying,
            position,
            playerState.hasError(),
            playerState.engine.error,
            false,
            adapter.isMuted(),
            WideScreenState(playerState.getScaleMode().isCropped),
            videoQuality,
            audioTracks,
            subtitles,
            videoData.name,
            videoData.ageRating,
            videoData.hasSmoking(),
            playerConfig.metadataId,
            playerConfig.contentId,
            videoData,
            null
        )
        // Setting this value publishes the snapshot to the overlay.
        playerStateFlow.events.value = videoState
    }

    /**
     * Runs on each command from the overlay and always ends with sendPlayerState, including for
     * events it ignores.
     */
    fun onPlayerAction(event: UiEvent) {
        val playerState = manager as VodPlayerControls

        when (event) {
            is PauseEvent -> {
                val engine = playerState.engine
                // Pauses only a player that is currently playing.
                if (!engine.isPaused()) engine.player.pause()
            }
            is PlayPauseEvent -> {
                val engine = playerState.engine
                // Toggles between playing and paused.
                if (!engine.isPaused()) engine.player.pause() else engine.player.play()
            }
            is PlayEvent -> {
                if (playerState.engine.isPaused()) {
                    playerState.engine.player.play()
                }
            }
            is SeekToEvent -> {
                // Unlike the start-from event below, this stores the new position and reloads the
                // player instead of seeking in place, and it sends no timeline report.
                val pos = event.position
                playerState.params.position = pos
                playerState.engine.player.reload()
            }
            is PlaybackEvent -> {
                // The old position is read before params.position is overwritten, so the timeline
                // report gets both ends of the jump.
                val oldPos = playerState.params.position
                val pos = event.position
                // Analytics
                getPlaybackTracker().reportTimelineChanged(oldPos, pos, playerConfig.metadataId, null)
                val seekPos = event.position
                playerState.params.position = seekPos
                val engine = playerState.engine
                engine.player.seekTo(seekPos)
                // Clearing the last reported position after the jump sets it to -1 in the tracker.
                resetPosition()
            }
            is SubtitleSelectEvent -> {
                val subtitle = event.track
                (playerState.adapter as AdsPlayer).selectSubtitle(subtitle)
            }
            is SelectQualityEvent -> {
                (playerState.adapter as AdsPlayer).selectQuality(event.quality)
            }
            is AudioTrackSelectEvent -> {
                val audioTrack = event.track
                (playerState.adapter as AdsPlayer).selectAudioTrack(audioTrack)
            }
            is ScaleModeEvent -> {
                val isCropped = playerState.getScaleMode().isCropped
                // Toggles the scale: a cropped picture goes back to best fit, and an uncropped one
                // switches to fill with crop.
                val surfaceType = if (!isCropped) {
                    SurfaceType.SurfaceFitScreenWithCrop
                } else {
                    SurfaceType.SurfaceBestFit
                }
                playerState.adapter.setScaleMode(surfaceType)
            }
            is MuteEvent -> {
                val playerState2 = manager as VodPlayerControls
                val isMuted = ((manager as VodPlayerControls).adapter as AdsPlayer).isMuted()
                val adsResult = playerState2.adapter
                // Mute toggles on the current state: an unmuted player gets Mute and a muted one
                // gets Unmute, both as ad actions.
                if (!isMuted) {
                    (adsResult as AdsPlayer).onAdAction(PlayerAction.Mute)
                } else {
                    (adsResult as AdsPlayer).onAdAction(PlayerAction.Unmute)
                }
            }
            is LinkClickedEvent -> {
                val adsResult = playerState.adapter
                (adsResult as AdsPlayer).onAdAction(PlayerAction.LinkClicked)
            }
            is SkipEvent -> {
                // The player skips first, and then the ads layer is told about the Skip.
                playerState.engine.player.skip()
                val adsResult = playerState.adapter
                (adsResult as AdsPlayer).onAdAction(PlayerAction.Skip)
            }
            else -> Unit
        }
        sendPlayerState()
    }

    fun getOverlayFragmentManager() = supportFragmentManager

    /** The ads' state decides the overlay: none while an ad prepares, the ads' or the film's. */
    fun processUiEvent(event: AdsViewModel.OverlayType) {
        val fragmentManager = getOverlayFragmentManager()
        // Pending transactions are run and the top back-stack entry is popped before a new overlay
        // is chosen, so the overlays replace each other instead of stacking.
        fragmentManager.executePendingTransactions()
        fragmentManager.popBackStackImmediate()
        // The first event removes the overlay, the others show a fragment
        if (event.ordinal == 0) {
            removeOverlay(getOverlayFragmentManager()) { sendPlayerState() }
            return
        }
        // Ordinal 1 shows the ads fragment with IS_FULL_SCREEN_KEY set to true. Ordinal 2 shows
        // the film overlay, and any other ordinal throws.
        val target: Pair<Class<out androidx.fragment.app.Fragment>, Bundle?> = when (event.ordinal) {
            1 -> {
                val bundle = Bundle()
                bundle.putBoolean("IS_FULL_SCREEN_KEY", true)
                Pair(AdsPlayerFragment::class.java, bundle)
            }
            2 -> Pair(VodPlayerOverlayFragment::class.java, null)
            else -> throw NoWhenBranchMatchedException()
        }
        val fragmentClass = target.first
        val arguments = target.second
        // Every overlay type except ContentOverlay gets a callback that refreshes the overlay
        // state once it is shown.
        val onShown: (() -> Unit)? = if (event != AdsViewModel.OverlayType.ContentOverlay) {
            { sendPlayerState() }
        } else {
            null
        }
        showOverlay(getOverlayFragmentManager(), fragmentClass, arguments, onShown)
    }

    /**
     * Sets the tracker's last reported position to -1. Playback state changes, seeks and onPause
     * all call it.
     */
    fun resetPosition() {
        getPlaybackTracker().lastReportedPosition = -1L
    }

    /**
     * Unlike sendPlayerState, an unknown duration is sent as 0 here, not null. For example, 90_000
     * ms is sent as 90.
     */
    fun reportPlayback(isPlaying: Boolean) {
        val statsSender = playbackStatsSender
        val titleId = playerConfig.metadataId
        val position = (manager as VodPlayerControls).params.position
        val duration = (videoPlayer as AdsPlayer).exoPlayer.duration
        val durationSeconds = if (duration > 0L) duration / 1000L else 0L
        statsSender.trackProgress(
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

    /**
     * Both extras are required: `!!` throws if either is missing. They are read before
     * super.onCreate and before similarContent, whose parameters use playerConfig.
     */
    override fun onCreate(bundle: Bundle?) {
        playerEvent = IntentCompat.getParcelableExtra(intent, "video-player-data", VideoPlayerData::class.java)!!
        playerConfig = IntentCompat.getParcelableExtra(intent, "video-player-config", PlayerConfig::class.java)!!
        // Started when enabled and not yet started, so a recreated activity does not start it twice.
        similarContent.loadIfEnabled()
        super.onCreate(bundle)
        // The PIN flow type is read after super.onCreate, and a missing extra throws as well.
        pinPopupType = IntentCompat.getSerializableExtra(intent,
                "EXTRA_PARENT_PIN_POPUP",
                PinPopupType::class.java
            )!!

        // Only a fresh start shows the content overlay here. A recreated activity gets its
        // fragments back from the FragmentManager's saved state.
        if (bundle == null) {
            processUiEvent(AdsViewModel.OverlayType.ContentOverlay)
        }
        // The overlay the ads' state picks (UiEventHandler case 18).
        val overlayChoice = UiEventHandler(1, this, VodPlayerActivity::class.java, "processUiEvent", "", 0, 18)
        // Each overlay state from the ads view model is passed to overlayChoice.
        UiUtils.collectWhenStarted(this, adsViewModel.overlayState) { overlayChoice(it) }
        // Overlay commands and player errors are observed with this activity as the lifecycle
        // owner.
        playerStateFlow.commands.observe(this, ::onPlayerAction)
        errorViewModel.errorEvents.observe(this) { handleBanner(it) }
    }

    override fun onDestroy() {
        // Both flags are read before super.onDestroy, and the report below uses these saved
        // values.
        val isFinishing = isFinishing
        val isChanging = isChangingConfigurations

        super.onDestroy()

        val playbackTracker = getPlaybackTracker()
        // Called after super.onDestroy, only when finishing and not on configuration changes.
        if (isFinishing && !isChanging) playbackTracker.reportContentWatched(playerConfig.metadataId)
    }

    override fun onDialogAction(event: DialogActionEvent) {
        super.onDialogAction(event)
        // Every dialog result goes to the base class first; only request 1024 is handled here.
        if (event.requestCode == 1024) {
            // The base's request 1024 asks whether to watch on mobile data: an OK goes on playing.
            if (event.resultCode == Activity.RESULT_OK) {
                manager.resume()
            } else {
                // Any result other than OK closes the mobile-data dialog.
                dismissMobileInternetDialog()
            }
        }
    }

    override fun onPause() {
        // The stats report's playing flag is true when the engine is not paused. The last reported
        // position is then cleared before the base pause runs.
        reportPlayback(!(manager as VodPlayerControls).engine.isPaused())
        resetPosition()
        super.onPause()
        // On Android 8.1 the orientation is reset while the activity is finishing
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isFinishing) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * Runs on the main thread through EventBus. The PIN entry is tracked, the controls are marked
     * verified, and then playback restarts; pinVerified is set before the restart.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeConfirmed(event: PinCodeConfirmedEvent) {
        pinCodeAnalytics.trackPincodeEntered(playerConfig.metadataId, playerConfig.contentId)
        (manager as VodPlayerControls).pinVerified = true
        (manager as VodPlayerControls).restartPlayback()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeError(event: PinCodeErrorEvent) {
        showPinError(event.error)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeIncorrect(event: PinCodeIncorrectEvent) {
        // The error dialog is shown before the failed entry is tracked.
        showPinIncorrect()
        pinCodeAnalytics.trackPincodeFailed(playerConfig.metadataId, playerConfig.contentId)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeNotSet(event: PinCodeNotSetEvent) {
        // A null reason falls back to the pin_not_set string.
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

    /**
     * Only stops that do not finish the activity count as the app being collapsed; leaving the
     * player sends no such report.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinishing) getPlaybackTracker().reportAppCollapsed()
    }

    fun isLiveStream(): Boolean = false

    fun getPageLocation(): PlaceType = pageLocation

    /**
     * An error with no message shows the unexpected_error string.
     */
    private fun showPinError(error: Throwable) = showInfoDialog(error.message ?: getString(R.string.unexpected_error))

    private fun showPinIncorrect() = showInfoDialog(getString(R.string.pin_incorrect))

    private fun showPinNotSet(reason: String?) = showInfoDialog(reason ?: getString(R.string.pin_not_set))

    /**
     * The force flag is ignored; the reset dialog always opens the same way.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun showPinReset(force: Boolean) = showParentPinResetDialog()

    /**
     * Unlike reset, retry passes its force flag on to the PIN dialogs.
     */
    private fun showPinRetry(force: Boolean) = showParentPinDialogs(force)

    /**
     * The same DefaultPlayerParts object serves as the ads controller, the player lifecycle and
     * the player config.
     */
    override fun getAdsController(): AdsController = DefaultPlayerParts

    override fun getPlayerLifecycle(): PlayerLifecycle = DefaultPlayerParts


    override fun getPlayerConfig(): valvovia.PlayerConfig = DefaultPlayerParts

    /**
     * The ads playing state goes to adsViewModel.
     */
    override fun onPlayingAdsStateChanged(state: PlayingAdsState) = adsViewModel.setPlayingAdsState(state)

    /**
     * A click on an ad URL sends the same LinkClicked action as the overlay's link event, but it
     * goes straight to videoPlayer.
     */
    override fun onAdUrlClicked(click: PlayerAdUrlClick) = videoPlayer.onAdAction(PlayerAction.LinkClicked)

    companion object {
        private val TAG = VodPlayerActivity::class.simpleName
    }
}
