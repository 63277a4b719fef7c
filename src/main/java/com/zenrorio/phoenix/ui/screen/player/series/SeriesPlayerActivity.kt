package com.zenrorio.phoenix.ui.screen.player.series

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.core.content.IntentCompat
import adplayback.PlayingAdsState
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import androidx.lifecycle.lifecycleScope
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData as VideoPlayerData
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.phoenix.viewmodel.vod.WatchProgressViewModel as ViewedPositionSender
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import valvovia.ApiCallUseCase
import valvovia.AdAction
import valvovia.AdLinkClickedEvent as AdLinkClicked
import valvovia.AdsController
import valvovia.DefaultPlayerParts
import valvovia.AdsPlayer
import valvovia.AdvertisementMarker
import valvovia.BannerScreen as BannerPlacement
import valvovia.BannerKind as BannerType
import valvovia.ContentPlayerScreen
import valvovia.DialogActionEvent as DialogAction
import valvovia.NextEpisodeEvent as PlayNextEpisode
import com.zenrorio.phoenix.viewmodel.monitoring.ParentPinMonitoringViewModel as PinAnalytics
import valvovia.PauseEvent as Pause
import valvovia.PinConfirmedEvent as PinCodeConfirmedEvent
import valvovia.PinErrorEvent as PinCodeErrorEvent
import valvovia.PinIncorrectEvent as PinCodeIncorrectEvent
import valvovia.PinNotSetEvent as PinCodeNotSetEvent
import valvovia.PinResetEvent2 as PinCodeResetEvent
import valvovia.PinRetryEvent as PinCodeRetryEvent
import valvovia.PinScreenFlow as ParentPinPopup
import valvovia.PlayEvent as Play
import valvovia.PlaybackErrorMapper
import valvovia.PlaybackState
import valvovia.PlaybackTracker
import valvovia.PlayerType as PlayerContentType
import valvovia.PlayerAdUrlClick
import valvovia.PlayerLifecycle
import valvovia.PlayerParams
import valvovia.SeekToEvent as PlayFrom
import valvovia.StartFromEvent as SeekTo
import valvovia.SelectAudioTrackEvent as SelectAudioTrack
import valvovia.SelectQualityEvent as SelectVideoQuality
import valvovia.SelectSubtitleEvent as SelectSubtitle
import valvovia.SkipAdEvent as SkipAd
import valvovia.SurfaceScaleMode as SurfaceMode
import valvovia.ToggleMuteEvent as ToggleMute
import valvovia.ToggleScaleEvent as ToggleScale
import valvovia.TrackProviders as PreferredTrackProvider
import valvovia.UiPlayerEvents
import valvovia.OpenEpisodeEvent as PlayEpisode
import valvovia.VodPlayerState
import valvovia.VodStreamTimestampsOverlayComponent
import valvovia.StreamTimestampsState
import valvovia.StreamTracks
import valvovia.BottomBarState
import valvovia.AspectRatioMode
import valvovia.AudioTrackInfo
import valvovia.SubtitleTrack
import valvovia.AudioTracksSettings
import valvovia.SubtitleSettings
import valvovia.VideoQuality
import valvovia.VideoQualitySettings
import valvovia.WideScreenState
import valvovia.PinSessionStore
import valvovia.PinSessionStoreImpl
import valvovia.SeriesPlayerFragment
import valvovia.AdsPlayerFragment
import valvovia.removeOverlay
import valvovia.showOverlay
import com.zenrorio.phoenix.viewmodel.AdsViewModel.OverlayType as OverlayMode
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import valvovia.UiUtils
import valvovia.VodPlayerControls as SeriesPlayerPresenter
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class SeriesPlayerActivity : BaseDetailsActivity(), ContentPlayerScreen {

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        /** The last seconds of an episode in which the next one is offered. */
        const val NEXT_EPISODE_OFFER = 30L

        /** Whether the next episode is offered at [position] of an episode of [duration] seconds. */
        fun nextEpisodeOffered(position: Long, duration: Long?, hasNext: Boolean): Boolean =
            hasNext && duration != null && position >= duration - NEXT_EPISODE_OFFER
    }

    val preferredTrackProvider: PreferredTrackProvider by inject(named("PREFERRED_TRACK_PROVIDERS_VOD"))
    val statsSender: ViewedPositionSender by viewModel()
    val playbackTracker: PlaybackTracker by viewModel()
    val pinAnalytics: PinAnalytics by viewModel()
    val targetActions: ApiCallUseCase by inject()
    val pinSessionStore: PinSessionStore by inject()
    /** The link to the overlay: the player's state goes there, the user's actions come back. */
    val playerEventsViewModel: PlayerEventsViewModel by viewModel()

    /** The parental PIN flow the episode comes from (the PIN screens hand it on). */
    override var pinPopupType: ParentPinPopup = ParentPinPopup.None

    lateinit var playerEvent: VideoPlayerData

    val vodBannerPlacement: BannerPlacement = BannerPlacement.VodBanner
    val vodBannerType: BannerType = BannerType.VodBannerType
    val vodContentType: PlayerContentType = PlayerContentType.Vod

    fun bannerType(): BannerType {
        return vodBannerType
    }

    fun contentType(): PlayerContentType {
        return vodContentType
    }

    fun trackProvider(): PreferredTrackProvider {
        return preferredTrackProvider
    }

    /**
     * Initial state: position starts at the data's startPosition (where watching stopped) and the
     * prerolls are those of the episode's ads address.
     */
    override fun createManager(): SeriesPlayerPresenter {
        val data = playerEvent
        val params = PlayerParams(data, data.progressInSeconds ?: 0L, false, data.adsUrl)
        return SeriesPlayerPresenter(this, this, params, videoPlayer, PlaybackErrorMapper(), (videoPlayer as AdsPlayer).controller!!.adsSdkManager)
            // A PIN entered in this session lets the next episodes play without asking again.
            .also { it.pinVerified = pinSessionStore.isConfirmed }
    }

    /** The player's state: an ended episode goes on to the next one. */
    override fun logState(state: PlaybackState) {
        // Any state other than idle discards the recorded seek start.
        if (state != PlaybackState.IDLE) {
            resetSeekStart()
        }
        if (state == PlaybackState.ENDED && !seriesPresenter().params.isTrailer) playNextEpisode()
        updateControls(false)
    }

    override fun onProgress(playPosition: Long) {
        val tracker = tracker()
        tracker.playerPosition = playPosition
        sendViewedPosition(false)
        val presenter = seriesPresenter()
        // Content progress is tracked only outside errors and buffering. The viewed position above
        // is still sent and carries both flags.
        if (!presenter.engine.isBuffering() && !presenter.hasError()) {
            val progressTracker = tracker()
            val data = playerEvent
            progressTracker.reportWatchingProgress(playPosition, data.metadataId, data.contentId)
        }
        updateControls(false)
    }

    fun tracker(): PlaybackTracker {
        return playbackTracker
    }

    /** The older episode presenter's hooks (SeriesPlayerPresenter.kt): its menu refresh, banner, player and error reports. */
    val bannerViewModel = lazy { androidx.lifecycle.ViewModelProvider(this)[valvovia.BannerViewModel::class.java] }

    fun refreshPlayerMenu(animated: Boolean) = updateControls(animated)

    fun currentPlayer(): Any = videoPlayer

    fun errorReporter(): PlaybackTracker = tracker()

    fun seriesPresenter(): SeriesPlayerPresenter {
        return manager as SeriesPlayerPresenter
    }

    /** The episode started playing: its watch is reported. */
    override fun sendTrailerEvent() {
        tracker().startWatching(playerEvent.contentId, true, false)
    }

    /**
     * The episode after the current one in the series' seasons (the next of its season, else the
     * first of the next season) is looked up with its actions and played from its start; after
     * the last episode the player closes.
     */
    fun playNextEpisode() {
        val next = nextEpisode() ?: return finish()
        playEpisode(next)
    }

    /** The episode after the one playing in the data's seasons (the next of its season, else the first of the next season). */
    fun nextEpisode(): Pair<VideoPlayerData.Season, VideoPlayerData.Episode>? {
        val data = playerEvent
        val episodes = data.seasons.flatMap { season -> season.episodes.map { season to it } }
        return episodes.getOrNull(episodes.indexOfFirst { it.second.id == data.episodeMetadataId } + 1)
    }

    /** The episode [episodeId] of the data's seasons, looked up with its actions and played from its start. */
    fun playEpisode(episodeId: String) {
        val data = playerEvent
        val episodes = data.seasons.flatMap { season -> season.episodes.map { season to it } }
        episodes.firstOrNull { it.second.id == episodeId }?.let(::playEpisode)
    }

    private fun playEpisode(next: Pair<VideoPlayerData.Season, VideoPlayerData.Episode>) {
        val data = playerEvent
        // The viewed position is sent as final before switching, so the position of the
        // episode being left is recorded.
        sendViewedPosition(true)
        lifecycleScope.launch {
            val actions = targetActions.fetchStreamUrl(next.second.id, DrmManager.getDomainCode())
            data.setTargetActionMetaData(actions.copy(playbackSeasonId = next.first.id, playbackEpisodeId = next.second.id))
            data.setProgressPosition(0L)
            val presenter = seriesPresenter()
            presenter.params.position = 0L
            presenter.params.adsUrl = data.adsUrl
            presenter.restartPlayback()
        }
    }

    fun processUiEvent(event: UiPlayerEvents) {
        val presenter = seriesPresenter()
        when (event) {
            is Pause -> {
                val controller = presenter.engine
                if (!controller.isPaused()) {
                    controller.player.pause()
                }
            }

            is Play -> {
                if (presenter.engine.isPaused()) {
                    presenter.engine.player.play()
                }
            }

            is PlayFrom -> {
                presenter.params.position = event.position
                presenter.engine.player.reload()
            }

            is SeekTo -> {
                // The seek is tracked with the position from before it, so this read must stay
                // ahead of the assignment below.
                val from = presenter.params.position
                val to = event.position
                val tracker = tracker()
                val data = playerEvent
                tracker.reportTimelineChanged(from, to, data.metadataId, null)
                val target = event.position
                presenter.params.position = target
                presenter.engine.player.seekTo(target)
                resetSeekStart()
                updateControls(false)
            }

            is SelectVideoQuality -> {
                presenter.adapter.selectQuality(event.quality)
            }

            is SelectAudioTrack -> {
                presenter.adapter.selectAudioTrack(event.track)
            }

            is SelectSubtitle -> {
                presenter.adapter.selectSubtitle(event.track)
            }

            is ToggleScale -> {
                val cropped = presenter.getScaleMode().isCropped
                val player = presenter.adapter
                // This toggles the surface between crop-to-fill and best fit. The current cropped
                // flag picks the opposite mode.
                val mode = if (!cropped) SurfaceMode.SurfaceFitScreenWithCrop else SurfaceMode.SurfaceBestFit
                player.setScaleMode(mode)
            }

            is PlayNextEpisode -> playNextEpisode()

            is PlayEpisode -> playEpisode(event.episodeId)

            is ToggleMute -> {
                val muted = presenter.adapter.isMuted()
                val player = presenter.adapter
                if (!muted) {
                    player.onAdAction(AdAction.Mute)
                } else {
                    player.onAdAction(AdAction.Unmute)
                }
            }

            is AdLinkClicked -> {
                presenter.adapter.onAdAction(AdAction.LinkClicked)
            }

            is SkipAd -> {
                presenter.engine.player.skip()
                presenter.adapter.onAdAction(AdAction.Skip)
            }

            else -> {
            }
        }
        updateControls(false)
    }

    /**
     * The player's state for the overlay: position, pause, the stream's tracks and the choices made,
     * and the next episode offered in the episode's credits or its last [NEXT_EPISODE_OFFER]
     * seconds, when there is one.
     */
    fun updateControls(animated: Boolean) {
        val presenter = seriesPresenter()
        val adapter = presenter.adapter as AdsPlayer
        val tracks = adapter.streamTracks
        val position = presenter.params.position
        val duration = adapter.exoPlayer.duration.let { if (it > 0L) it / 1000L else null }
        val selectedQuality = tracks.qualities.firstOrNull { it.y == adapter.selectedQuality }
        val data = playerEvent
        val timestamps = StreamTimestampsState.of(data.timestamps, position, nextEpisode() != null)
        val offerNext = nextEpisodeOffered(position, duration, nextEpisode() != null)
        playerEventsViewModel.durationSeconds = duration
        playerEventsViewModel.streamTimestampsState.value =
            VodStreamTimestampsOverlayComponent.State(timestamps.copy(nextEpisode = timestamps.nextEpisode || offerNext))
        playerEventsViewModel.bottomBarState.value = BottomBarState(
            playerEventsViewModel.bottomBarState.value?.isLocked ?: false,
            AspectRatioMode(presenter.getScaleMode().isCropped),
            tracks != StreamTracks()
        )
        playerEventsViewModel.events.value = VodPlayerState(
            presenter.engine.isPaused(),
            adapter.exoPlayer.isPlaying,
            position,
            presenter.hasError(),
            presenter.engine.error,
            false,
            adapter.isMuted(),
            WideScreenState(presenter.getScaleMode().isCropped),
            VideoQualitySettings(
                tracks.qualities.map { VideoQuality(listOf(it), true) },
                selectedQuality?.let { VideoQuality(listOf(it), true) },
                selectedQuality == null
            ),
            AudioTracksSettings(
                tracks.audioTracks.map { AudioTrackInfo(it.id, it.language, it.label) },
                adapter.selectedAudioTrack?.let { AudioTrackInfo(it.id, it.language, it.label) }
            ),
            SubtitleSettings(
                tracks.subtitles.map { SubtitleTrack(it.id, it.language, it.label) },
                adapter.selectedSubtitle?.let { SubtitleTrack(it.id, it.language, it.label) }
            ),
            data.name,
            data.ageRating,
            data.hasSmoking(),
            data.metadataId,
            data.contentId,
            data,
            null
        )
    }

    /** The overlay over the picture: none while an ad prepares or plays, else the episode's. */
    fun showOverlay(mode: OverlayMode) {
        val fragmentManager = supportFragmentManager
        // Pending transactions are flushed and the back stack is cleared before switching. This
        // way exactly one overlay is present and a stale one cannot reappear on back.
        fragmentManager.executePendingTransactions()
        fragmentManager.popBackStackImmediate()
        // Ordinal 0 hides the overlay, 1 shows the ads' full-screen overlay and 2 the content overlay.
        when (mode.ordinal) {
            0 -> removeOverlay(fragmentManager) { updateControls(false) }
            1 -> {
                val bundle = Bundle()
                bundle.putBoolean("IS_FULL_SCREEN_KEY", true)
                // Every mode except ContentOverlay gets the callback.
                showOverlay(fragmentManager, AdsPlayerFragment::class.java, bundle) { updateControls(false) }
            }
            else -> showOverlay(fragmentManager, SeriesPlayerFragment::class.java, null, null)
        }
    }

    /**
     * -1 means no seek start is recorded. The seek start is reset when the player leaves idle,
     * after every seek and on pause.
     */
    fun resetSeekStart() {
        tracker().lastReportedPosition = -1L
    }

    /**
     * An unknown duration is sent as 0. isFinal marks the last report for the current viewing, as
     * on switching episodes.
     */
    fun sendViewedPosition(isFinal: Boolean) {
        val sender = statsSender
        val contentKey = playerEvent.episodeMetadataId
        val position = seriesPresenter().params.position
        val duration = (videoPlayer as AdsPlayer).exoPlayer.duration
        sender.trackProgress(
            contentKey,
            position,
            if (duration > 0L) duration / 1000L else 0L,
            false,
            false,
            seriesPresenter().hasError(),
            isFinal
        )
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        playerEvent = IntentCompat.getParcelableExtra(intent, "video-player-data", VideoPlayerData::class.java)!!
        // Keep playerEvent set up above this call: the base creates the manager, which reads it.
        super.onCreate(savedInstanceState)
        pinPopupType = IntentCompat.getSerializableExtra(intent, "EXTRA_PARENT_PIN_POPUP", ParentPinPopup::class.java)!!

        // A fresh start has no saved state, so the content overlay is shown here. On recreation
        // the fragment manager restores whatever overlay was already showing.
        if (savedInstanceState == null) {
            showOverlay(OverlayMode.ContentOverlay)
        }
        UiUtils.collectWhenStarted(this, adsViewModel.overlayState) { showOverlay(it) }
        playerEventsViewModel.commands.observe(this, ::processUiEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracker is released for this content only after the base class has torn down, and
        // only when finishing, not on configuration changes.
        val tracker = tracker()
        if (isFinishing && !isChangingConfigurations) tracker.reportContentWatched(playerEvent.metadataId)
    }

    override fun onDialogAction(event: DialogAction) {
        super.onDialogAction(event)
        when (event.requestCode) {
            // The base's request 1024 asks whether to watch on mobile data: an OK goes on playing.
            1024 -> {
                if (event.resultCode == DialogInterface.BUTTON_POSITIVE) {
                    manager.resume()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        // The report is marked final only when the player is not paused at the moment of
        // pausing the activity.
        sendViewedPosition(!seriesPresenter().engine.isPaused())
        resetSeekStart()
        super.onPause()
        // On API level 27 only, and only while finishing, the activity requests orientation value
        // 7 after the base onPause has run.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isFinishing) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeConfirmed(event: PinCodeConfirmedEvent) {
        val analytics = pinAnalytics
        val data = playerEvent
        analytics.trackPincodeEntered(data.metadataId, data.contentId)
        // A confirmed PIN is recorded for this session and playback is retried right away.
        (pinSessionStore as PinSessionStoreImpl).setConfirmed(true)
        seriesPresenter().pinVerified = true
        seriesPresenter().restartPlayback()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeError(event: PinCodeErrorEvent) {
        showInfoDialog(event.error.message ?: getString(R.string.unexpected_error))
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeIncorrect(event: PinCodeIncorrectEvent) {
        showInfoDialog(getString(R.string.pin_incorrect))
        val analytics = pinAnalytics
        val data = playerEvent
        analytics.trackPincodeFailed(data.metadataId, data.contentId)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeNotSet(event: PinCodeNotSetEvent) {
        showInfoDialog(event.reason ?: getString(R.string.pin_not_set))
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeReset(event: PinCodeResetEvent) {
        showParentPinResetDialog()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeRetry(event: PinCodeRetryEvent) {
        showParentPinDialogs(true)
    }

    /**
     * Pending tracking data is flushed only when the activity stops without finishing. A finishing
     * activity releases the tracker in onDestroy instead.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinishing) {
            tracker().reportAppCollapsed()
        }
    }

    fun isLive(): Boolean {
        return false
    }

    fun bannerPlacement(): BannerPlacement {
        return vodBannerPlacement
    }

    override fun getAdsController(): AdsController = DefaultPlayerParts

    override fun getPlayerLifecycle(): PlayerLifecycle = DefaultPlayerParts

    override fun getPlayerType(): PlayerContentType = contentType()

    override fun getPlayerConfig(): valvovia.PlayerConfig = DefaultPlayerParts

    override fun onPlayingAdsStateChanged(state: PlayingAdsState) = adsViewModel.setPlayingAdsState(state)

    override fun onAdUrlClicked(click: PlayerAdUrlClick) = videoPlayer.onAdAction(AdAction.LinkClicked)

    override fun onAdMarkersReceive(markers: List<AdvertisementMarker>) = adsViewModel.setAdMarkers(markers)
}
