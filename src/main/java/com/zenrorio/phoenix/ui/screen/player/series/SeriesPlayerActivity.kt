package com.zenrorio.phoenix.ui.screen.player.series

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.VideoPlayerErrors
import java.util.Objects
import valvovia.ActivityActionLambda
import valvovia.ActivityEventLambda
import valvovia.ActivityInjectionLambda
import valvovia.AdAction
import valvovia.AdBreakInfo
import valvovia.AdLinkClicked
import valvovia.AltContentOverlayFragment
import valvovia.AudioTracksState
import valvovia.BannerPlacement
import valvovia.BannerType
import valvovia.BaseVideoPlayer
import valvovia.ClassReflection
import valvovia.ContentOverlayFragment
import valvovia.ContentPlayingState
import valvovia.ControllerRestartBlock
import valvovia.ControlsFragment
import valvovia.CoroutineScopes
import valvovia.DefaultDispatchers
import valvovia.DeviceInfoProvider
import valvovia.DialogAction
import valvovia.DialogExtensions
import valvovia.DismissNextEpisode
import valvovia.DispatcherHolder
import valvovia.DurationConversions
import valvovia.EpisodeRepository
import valvovia.ErrorText
import valvovia.ErrorTexts
import valvovia.EventSubscriber
import valvovia.Extensions
import valvovia.FragmentRoutes
import valvovia.IdleUiState
import valvovia.InjectionLambda
import valvovia.LazyFactory2
import valvovia.LazyMode
import valvovia.LazyValue
import valvovia.LoadingState
import valvovia.MainDispatcherHolder
import valvovia.MethodReference
import valvovia.NamedQualifier
import valvovia.NetworkStateProvider
import valvovia.ObserverAdapter
import valvovia.OverlayMode
import valvovia.OverlayModeCollector
import valvovia.ParentPinPopup
import valvovia.ParentPinPopupController
import valvovia.Pause
import valvovia.PauseContent
import valvovia.PinAnalytics
import valvovia.PinCodeConfirmedEvent
import valvovia.PinCodeErrorEvent
import valvovia.PinCodeIncorrectEvent
import valvovia.PinCodeNotSetEvent
import valvovia.PinCodeResetEvent
import valvovia.PinCodeRetryEvent
import valvovia.PinSessionStore
import valvovia.PinSessionStoreImpl
import valvovia.Play
import valvovia.PlayEpisode
import valvovia.PlayFrom
import valvovia.PlayNextEpisode
import valvovia.PlaybackFailure
import valvovia.PlaybackStartEvent
import valvovia.PlaybackTimeEvent
import valvovia.PlaybackTimeListener
import valvovia.PlaybackTracker
import valvovia.PlayerContentType
import valvovia.PlayerControlsState
import valvovia.PlayerPresenter
import valvovia.PlayerResultBus
import valvovia.PlayerUiState
import valvovia.PreferredTrackProvider
import valvovia.ProgressTicker
import valvovia.SeekTo
import valvovia.SelectAudioTrack
import valvovia.SelectSubtitle
import valvovia.SelectVideoQuality
import valvovia.SeriesControlsState
import valvovia.SeriesPlayerPresenter
import valvovia.SeriesPlayerState
import valvovia.SeriesPlayerView
import valvovia.SeriesPlayerViewModel
import valvovia.SettingsRepository
import valvovia.SkipAd
import valvovia.StartedState
import valvovia.SubtitlesState
import valvovia.SurfaceMode
import valvovia.TimeSpan
import valvovia.TimeUnitKind
import valvovia.ToggleMute
import valvovia.ToggleScale
import valvovia.TrackingStates
import valvovia.UiExtensions
import valvovia.UiPlayerEvents
import valvovia.VideoPlayerData
import valvovia.VideoPlayerImpl
import valvovia.ViewModelRefreshBlock
import valvovia.ViewModelScopes
import valvovia.ViewedPositionSender
import org.greenrobot.eventbus.ThreadMode

class SeriesPlayerActivity : BaseDetailsActivity(), PlaybackTimeListener {

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        init {
            ClassReflection.factory.forClass(SeriesPlayerActivity::class.java).simpleName()
        }
    }

    val preferredTrackProvider: LazyValue = LazyFactory2.create(
        LazyMode.NONE,
        InjectionLambda(9, this, NamedQualifier("PREFERRED_TRACK_PROVIDERS_VOD"))
    )
    val seriesViewModel: LazyValue = LazyFactory2.create(
        LazyMode.NONE,
        InjectionLambda(10, this, ActivityActionLambda(this, 0))
    )
    val statsSender: LazyValue = LazyFactory2.create(LazyMode.NONE, ActivityInjectionLambda(this, 3))
    val playbackTracker: LazyValue = LazyFactory2.create(LazyMode.NONE, ActivityInjectionLambda(this, 4))
    val pinAnalytics: LazyValue = LazyFactory2.create(LazyMode.NONE, ActivityInjectionLambda(this, 5))
    val parentalPinPresenter: LazyValue = LazyFactory2.create(LazyMode.NONE, ActivityInjectionLambda(this, 6))
    /**
     * These three are created with synchronized lazy mode. The values above are created with mode
     * NONE.
     */
    val pinSessionStore: LazyValue = LazyFactory2.create(LazyMode.SYNCHRONIZED, ActivityInjectionLambda(this, 0))
    val episodeRepository: LazyValue = LazyFactory2.create(LazyMode.SYNCHRONIZED, ActivityInjectionLambda(this, 1))
    val resultBus: LazyValue = LazyFactory2.create(LazyMode.SYNCHRONIZED, ActivityInjectionLambda(this, 2))

    lateinit var playerEvent: VideoPlayerData

    val vodBannerPlacement: BannerPlacement = BannerPlacement.VodBanner
    val vodBannerType: BannerType = BannerType.VodBannerType
    val vodContentType: PlayerContentType = PlayerContentType.Vod

    override fun bannerType(): BannerType {
        return vodBannerType
    }

    override fun contentType(): PlayerContentType {
        return vodContentType
    }

    override fun presenter(): PlayerPresenter {
        return super.presenter() as SeriesPlayerPresenter
    }

    override fun trackProvider(): PreferredTrackProvider {
        return preferredTrackProvider.value as PreferredTrackProvider
    }

    override fun onTracksChanged(tracks: List<*>) {
        overlayViewModel().tracks.submit(tracks)
    }

    override fun onDurationChanged(duration: TimeSpan?) {
        val viewModel = overlayViewModel()
        Objects.toString(duration)
        viewModel.durationUpdates.post(duration)
    }

    /**
     * Initial state: position starts at the data's startPosition, playback is not finished, and
     * there is no next episode or restriction yet.
     */
    override fun createPresenter(): PlayerPresenter {
        val view = SeriesPlayerView(this)
        val data = playerEvent
        val startPosition = data.startPosition
        val adInfo = AdBreakInfo(7, null, false)
        val audioTracks = AudioTracksState(3, null)
        val subtitles = SubtitlesState(3, null)
        val state = SeriesPlayerState()
        state.data = data
        state.adInfo = adInfo
        state.audioTracks = audioTracks
        state.subtitles = subtitles
        state.position = startPosition
        state.finished = false
        state.nextEpisode = null
        state.restriction = null
        return SeriesPlayerPresenter(
            view,
            state,
            player(),
            ProgressTicker(),
            networkStateLazy.value as NetworkStateProvider,
            episodeRepository.value as EpisodeRepository,
            eventBus,
            pinSessionStore.value as PinSessionStore,
            settingsLazy.value as SettingsRepository,
            deviceInfoLazy.value as DeviceInfoProvider
        )
    }

    override fun onUiStateChanged(state: PlayerUiState) {
        overlayViewModel().setUiState(state)
        // Any UI state other than idle discards the recorded seek start.
        if (state != IdleUiState) {
            resetSeekStart()
        }
    }

    override fun onPositionChanged(position: Long) {
        val tracker = tracker()
        // positionChanges counts only real changes. Repeated reports of the same position leave it
        // unchanged.
        if (tracker.lastPosition != position) {
            tracker.positionChanges += 1L
        }
        tracker.lastPosition = position
        sendViewedPosition(false)
        val presenter = seriesPresenter()
        // Content progress is tracked only outside ads, both the controller's active ad and the
        // presenter's ad break. The viewed position above is still sent during ads and carries
        // both flags.
        if (!presenter.controller.isAdActive() && !presenter.isInAdBreak()) {
            val progressTracker = tracker()
            val data = playerEvent
            progressTracker.trackProgress(position, data.contentId, data.mediaId)
        }
    }

    override fun onPlaybackTime(seconds: Long) {
        val duration = DurationConversions.toDuration(seconds, TimeUnitKind.SECONDS)
        eventBus.post(PlaybackTimeEvent(duration))
    }

    fun tracker(): PlaybackTracker {
        return playbackTracker.value as PlaybackTracker
    }

    override fun finish() {
        seriesPresenter().controller.state
        super.finish()
    }

    fun seriesPresenter(): SeriesPlayerPresenter {
        return super.presenter() as SeriesPlayerPresenter
    }

    fun trackPlaybackError(failure: PlaybackFailure) {
        val tracker = tracker()
        val data = playerEvent
        val contentId = data.contentId
        val mediaId = data.mediaId
        val code = failure.code
        val message = failure.message
        val text = if (message != null) ErrorTexts.resolve(message, this) else null
        val category = failure.category
        val controlsState = playerViewModel().controlsState.current() as PlayerControlsState?
        val position = if (controlsState != null) controlsState.position() else 0L
        tracker.trackError(contentId, mediaId, code, text, position, category, playerEvent.source)
    }

    fun trackEpisodeStart() {
        val tracker = tracker()
        val data = playerEvent
        val contentId = data.contentId
        val mediaId = data.mediaId
        val position = (seriesPresenter().stateReader.presenter as SeriesPlayerPresenter).state.position
        val event = PlaybackStartEvent(contentId, mediaId, position, tracker.sessionId, if (tracker.pendingStart) 1 else 0)
        // The first start of a tracking session is reported as a start, and any later one as a
        // restart. Setting StartedState afterwards makes the next call a restart. pendingStart is
        // passed on as 1 or 0 and then cleared.
        val started = TrackingStates.isStarted(tracker.trackingState)
        val analytics = tracker.analytics
        if (started) {
            analytics?.trackRestart(event)
        } else {
            analytics?.trackStart(event)
        }
        tracker.trackingState = StartedState(true)
        tracker.pendingStart = false
        tracker().trackContentStart(playerEvent.mediaId, true, false)
    }

    fun updateControls(animated: Boolean) {
        val presenter = seriesPresenter()
        val paused = presenter.controller.isPaused()
        val playingContent = presenter.controller.state is ContentPlayingState
        val position = (presenter.stateReader.presenter as SeriesPlayerPresenter).state.position
        val title = presenter.stateReader.currentData().title
        // The subtitle joins the parts that are present, each followed by two spaces except the
        // last. Example: season 2, episode 5, part "1" gives "<season> 2  <episode> 5  <part> 1".
        // With no part, two trailing spaces remain. With none of the three, it is empty.
        val builder = StringBuilder()
        val data = playerEvent
        val season = data.season
        if (season != null) {
            builder.append(getString(R.string.season) + " " + season.toInt() + "  ")
        }
        val episode = data.episode
        if (episode != null) {
            builder.append(getString(R.string.episode) + " " + episode.toInt() + "  ")
        }
        val part = data.part
        if (part != null) {
            builder.append(getString(R.string.part) + " " + part)
        }
        val subtitle = builder.toString()
        val ageRating = presenter.stateReader.currentData().ageRating
        val purchased = presenter.stateReader.currentData().isPurchased
        val statusText = presenter.stateReader.statusText()
        val adActive = presenter.controller.isAdActive()
        val inAdBreak = presenter.isInAdBreak()
        val error = presenter.controller.error
        val reader = presenter.stateReader
        // During an ad break that ended in a playback error, pending ad info is reported at the
        // player's current position. Otherwise the ad info stored in the presenter state is used.
        val adInfo = if (presenter.isInAdBreak() && VideoPlayerErrors.isPlaybackError(presenter.controller.error)) {
            val pendingAdInfo = presenter.pendingAdInfo
            if (pendingAdInfo != null) {
                AdBreakInfo.copyWithPosition(pendingAdInfo, null, (presenter.player as VideoPlayerImpl).position(), 3)
            } else {
                (reader.presenter as SeriesPlayerPresenter).state.adInfo
            }
        } else {
            (reader.presenter as SeriesPlayerPresenter).state.adInfo
        }
        val audioTracks = (presenter.stateReader.presenter as SeriesPlayerPresenter).state.audioTracks
        val subtitles = (presenter.stateReader.presenter as SeriesPlayerPresenter).state.subtitles
        val currentData = presenter.stateReader.currentData()
        val muted = (presenter.player as VideoPlayerImpl).isMuted()
        val scaleState = presenter.scaleState()
        val nextEpisode = (presenter.stateReader.presenter as SeriesPlayerPresenter).state.nextEpisode
        val state = SeriesControlsState(
            paused, playingContent, position, inAdBreak, error, adActive, muted,
            scaleState, adInfo, audioTracks, subtitles, title, subtitle, ageRating, purchased, statusText,
            currentData, nextEpisode, animated
        )
        playerViewModel().controlsState.update(state)
    }

    fun processUiEvent(event: UiPlayerEvents) {
        val presenter = seriesPresenter()
        when (event) {
            is PauseContent -> {
                // PauseContent pauses only while content itself is playing. Pause below also
                // pauses in any other state, such as during an ad.
                val controller = presenter.controller
                if (controller.state is ContentPlayingState && !controller.isPaused()) {
                    controller.state.pause()
                }
            }

            is Pause -> {
                val controller = presenter.controller
                if (!controller.isPaused()) {
                    controller.state.pause()
                }
            }

            is Play -> {
                if (presenter.controller.isPaused()) {
                    presenter.controller.state.resume()
                }
            }

            is PlayFrom -> {
                presenter.state.position = event.position
                presenter.controller.state.reload()
            }

            is SeekTo -> {
                // The seek is tracked with the position from before it, so this read must stay
                // ahead of the assignment below.
                val from = (seriesPresenter().stateReader.presenter as SeriesPlayerPresenter).state.position
                val to = event.position
                val tracker = tracker()
                val data = playerEvent
                tracker.trackSeek(from, to, data.contentId, data.mediaId)
                val target = event.position
                presenter.view.onSeekStarted()
                // The position is set before the seek is issued, so the controls refreshed next
                // already show the target instead of the old position.
                presenter.state.position = target
                (presenter.view.activity as SeriesPlayerActivity).updateControls(false)
                presenter.controller.state.seekTo(target)
                val nextEpisodeController = presenter.nextEpisodeController
                // A manual seek cancels the next-episode countdown, but only when the next-episode
                // controller is enabled.
                if (!(nextEpisodeController.isDisabled.invoke() as Boolean)) {
                    nextEpisodeController.handler.cancel()
                }
                resetSeekStart()
                updateControls(false)
            }

            is SelectVideoQuality -> {
                val quality = event.quality
                if (quality == null) {
                    presenter.selectQuality(null)
                } else {
                    presenter.selectQuality(quality)
                }
            }

            is SelectAudioTrack -> {
                (presenter.player as VideoPlayerImpl).selectAudioTrack(event.track)
            }

            is SelectSubtitle -> {
                (presenter.player as VideoPlayerImpl).selectSubtitle(event.subtitle)
            }

            is ToggleScale -> {
                val cropped = presenter.scaleState().isCropped
                val player = presenter.player
                // This toggles the surface between crop-to-fill and best fit. The current cropped
                // flag picks the opposite mode.
                val mode = if (!cropped) SurfaceMode.SurfaceFitScreenWithCrop else SurfaceMode.SurfaceBestFit
                (player as BaseVideoPlayer).setSurfaceMode(mode)
                (presenter.view.activity as SeriesPlayerActivity).updateControls(false)
            }

            is PlayNextEpisode -> {
                // The viewed position is sent as final before switching, so the position of the
                // episode being left is recorded.
                sendViewedPosition(true)
                val nextEpisodeController = presenter.nextEpisodeController
                if (!(nextEpisodeController.isDisabled.invoke() as Boolean)) {
                    val handler = nextEpisodeController.handler
                    val nextEpisode = handler.nextEpisode
                    // Nothing happens when no next episode is known. The countdown is cancelled
                    // only after the switch has been requested.
                    if (nextEpisode != null) {
                        handler.onPlayNext.invoke(nextEpisode.toAction())
                        handler.cancel()
                    }
                }
            }

            is DismissNextEpisode -> {
                val nextEpisodeController = presenter.nextEpisodeController
                if (!(nextEpisodeController.isDisabled.invoke() as Boolean)) {
                    nextEpisodeController.handler.onDismiss.invoke(null)
                }
            }

            is ToggleMute -> {
                val current = seriesPresenter()
                val muted = (seriesPresenter().player as VideoPlayerImpl).isMuted()
                val player = current.player
                if (!muted) {
                    (player as VideoPlayerImpl).onAdAction(AdAction.Mute)
                } else {
                    (player as VideoPlayerImpl).onAdAction(AdAction.Unmute)
                }
                updateControls(false)
            }

            is AdLinkClicked -> {
                (presenter.player as VideoPlayerImpl).onAdAction(AdAction.LinkClicked)
            }

            is SkipAd -> {
                presenter.controller.state.skip()
                (presenter.player as VideoPlayerImpl).onAdAction(AdAction.Skip)
            }

            is PlayEpisode -> {
                // The steps run in this order: move the controller to loading, stop and reset the
                // player and progress timer, then swap in the new episode data. Only after that
                // are the timer prepared and playback started. Replacing the data before the stop
                // would let the old stream report progress against the new episode.
                val data = event.data
                val controller = presenter.controller
                controller.state = LoadingState(controller, 0)
                (controller.player as BaseVideoPlayer).stop()
                (controller.player as VideoPlayerImpl).reset()
                controller.progressTimer.stop()
                controller.progressTimer.clearMarks()
                controller.progressTimer.reset()
                val holder = controller.stateHolder
                Objects.toString(data)
                holder.state.data = data
                // Each new episode starts from its own startPosition, with the finished flag and
                // any restriction cleared.
                holder.state.position = data.startPosition
                holder.state.finished = false
                holder.state.restriction = null
                controller.progressTimer.prepare()
                controller.state.start()
            }

            else -> {
            }
        }
    }

    fun showOverlay(mode: OverlayMode) {
        Objects.toString(mode)
        val fragmentManager = fragments()
        // Pending transactions are flushed and the back stack is cleared before switching. This
        // way exactly one overlay is present and a stale one cannot reappear on back.
        fragmentManager.flushPending(true)
        fragmentManager.clearBackStack()
        // This branches on ordinal, so it depends on OverlayMode's declaration order. Ordinal 0
        // hides the overlay, 1 shows the full-screen controls and 2 shows a content overlay.
        // Reordering the enum silently changes which fragment appears.
        when (mode.ordinal) {
            0 -> FragmentRoutes.hideOverlay(fragments(), ActivityActionLambda(this, 1))

            else -> {
                val pair: Pair<Class<*>, Bundle?> = when (mode.ordinal) {
                    1 -> {
                        val bundle = Bundle()
                        bundle.putBoolean("IS_FULL_SCREEN_KEY", true)
                        Pair(ControlsFragment::class.java, bundle)
                    }

                    2 -> {
                        if ((seriesViewModel.value as SeriesPlayerViewModel).useAltOverlay) {
                            Pair(AltContentOverlayFragment::class.java, null)
                        } else {
                            Pair(ContentOverlayFragment::class.java, null)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                val fragmentClass = pair.first
                val args = pair.second
                // Every mode except ContentOverlay gets the callback. ContentOverlay is shown
                // without one.
                val callback = if (mode != OverlayMode.ContentOverlay) ActivityActionLambda(this, 2) else null
                FragmentRoutes.showOverlay(fragments(), fragmentClass, args, callback)
            }
        }
    }

    /**
     * -1 means no seek start is recorded. The seek start is reset when the UI leaves idle, after
     * every seek and on pause.
     */
    fun resetSeekStart() {
        tracker().seekStartPosition = -1L
    }

    /**
     * An unknown duration is sent as 0. isFinal marks the last report for the current viewing, as
     * on switching episodes.
     */
    fun sendViewedPosition(isFinal: Boolean) {
        val reader = seriesPresenter().stateReader
        val sender = statsSender.value as ViewedPositionSender
        val contentKey = reader.currentData().contentKey
        val position = (reader.presenter as SeriesPlayerPresenter).state.position
        val duration = reader.currentData().duration
        sender.send(
            contentKey,
            position,
            if (duration != null) TimeSpan.toLong(duration.rawValue, TimeUnitKind.SECONDS) else 0L,
            false,
            seriesPresenter().controller.isAdActive(),
            seriesPresenter().isInAdBreak(),
            isFinal
        )
    }

    fun showErrorDialog(message: ErrorText?) {
        val fragmentManager = fragments()
        // A null message falls back to the generic unexpected-error text.
        val errorMessage = message?.let { ErrorTexts.resolve(it, this) } ?: getString(R.string.unexpected_error)
        DialogExtensions.show(
            fragmentManager,
            UiExtensions.actionDialog(1025, errorMessage, ActivityEventLambda(this, 1)),
            "ActionDialogFragment"
        )
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        Objects.toString(configuration)
        super.onConfigurationChanged(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Objects.toString(savedInstanceState)
        val parcelable = Extensions.parcelableExtra(intent, "video-player-data", VideoPlayerData::class.java) as Parcelable?
        playerEvent = parcelable!! as VideoPlayerData
        val popupController = parentalPinPresenter.value as ParentPinPopupController
        val popup = Extensions.serializableExtra(intent, "EXTRA_PARENT_PIN_POPUP", ParentPinPopup::class.java)
        popupController.setPopup(popup!! as ParentPinPopup)
        // Creates the view model before the base activity is set up.
        seriesViewModel.value as SeriesPlayerViewModel
        // Keep playerEvent, the popup controller and the view model set up above this call. Moving
        // them below it would let base setup run against uninitialised state.
        super.onCreate(savedInstanceState)

        (player() as BaseVideoPlayer).listener = this

        // A fresh start has no saved state, so the content overlay is shown here. On recreation
        // the fragment manager restores whatever overlay was already showing.
        if (savedInstanceState == null) {
            showOverlay(OverlayMode.ContentOverlay)
        }

        UiExtensions.collectWhenStarted(this, overlayViewModel().overlayMode, OverlayModeCollector(this, null, 24))

        val uiEvents = playerViewModel().uiEvents
        val reference = MethodReference(
            1, this, SeriesPlayerActivity::class.java, "processUiEvent",
            "processUiEvent(Lcom/zenrorio/phoenix/viewmodel/player/events/UiPlayerEvents;)V", 0, 27
        )
        uiEvents.observe(this, ObserverAdapter(reference, 20))

        val dialogEvents = dialogViewModel().events
        dialogEvents.observe(this, ObserverAdapter(ActivityEventLambda(this, 0), 20))
    }

    override fun onDestroy() {
        isFinishing
        isChangingConfigurations
        super.onDestroy()
        // The tracker is released for this content only after the base class has torn down.
        val tracker = tracker()
        tracker.release(playerEvent.contentId)
    }

    override fun onDialogAction(event: DialogAction) {
        super.onDialogAction(event)
        when (event.requestCode) {
            1024 -> {
                if (event.button == -1) {
                    ((pinSessionStore.value as PinSessionStore) as PinSessionStoreImpl).setConfirmed(true)
                    seriesPresenter().retry()
                } else {
                    navigator().close(true)
                }
            }

            // 1025 is the request code showErrorDialog uses, so dismissing the error dialog always
            // finishes the activity.
            1025 -> {
                finish()
            }

            1028 -> {
                when (event.button) {
                    -2 -> {
                        // Here button -2 clears the restriction and retries playback. Button -1
                        // publishes a close event, sets result 3 and finishes. Other buttons are
                        // ignored.
                        val presenter = seriesPresenter()
                        presenter.state.restriction = null
                        presenter.retry()
                    }

                    -1 -> {
                        (resultBus.value as PlayerResultBus).closeEvents.update(Unit)
                        setResult(3)
                        finish()
                    }
                }
            }
        }
    }

    override fun onPause() {
        // The report is marked final only when the controller is not paused at the moment of
        // pausing the activity.
        sendViewedPosition(!seriesPresenter().controller.isPaused())
        resetSeekStart()
        super.onPause()
        // On API level 27 only, and only while finishing, the activity requests orientation value
        // 7 after the base onPause has run.
        if (Build.VERSION.SDK_INT == 27 && isFinishing) {
            setRequestedOrientation(7)
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeConfirmed(event: PinCodeConfirmedEvent) {
        val analytics = pinAnalytics.value as PinAnalytics
        val data = playerEvent
        analytics.trackPinConfirmed(data.contentId, data.mediaId)
        // A confirmed PIN is recorded for this content and playback is retried right away.
        seriesPresenter().retry()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeError(event: PinCodeErrorEvent) {
        showPinError(event.error)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeIncorrect(event: PinCodeIncorrectEvent) {
        showPinIncorrect()
        val analytics = pinAnalytics.value as PinAnalytics
        val data = playerEvent
        analytics.trackPinIncorrect(data.contentId, data.mediaId)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeNotSet(event: PinCodeNotSetEvent) {
        showPinNotSet(event.reason)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeReset(event: PinCodeResetEvent) {
        requestPin(true)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onPinCodeRetry(event: PinCodeRetryEvent) {
        retryPin(true)
    }

    /**
     * Pending tracking data is flushed only when the activity stops without finishing. A finishing
     * activity releases the tracker in onDestroy instead.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinishing) {
            tracker().flush()
        }
    }

    override fun isLive(): Boolean {
        return false
    }

    override fun restartPlayback() {
        val viewModel = seriesViewModel.value as SeriesPlayerViewModel
        Extensions.launch(ViewModelScopes.scopeOf(viewModel), null, null, ViewModelRefreshBlock(viewModel, null, 1), 3)
        // Any earlier restart job is cancelled before a new one is launched on the main
        // dispatcher. At most one controller restart runs at a time, alongside a fresh view-model
        // refresh.
        val controller = seriesPresenter().controller
        val job = controller.job
        job?.cancel(null)
        controller.dispatchers as DefaultDispatchers
        DispatcherHolder.defaultDispatcher
        controller.job = Extensions.launch(
            CoroutineScopes.create(MainDispatcherHolder.dispatcher),
            null,
            null,
            ControllerRestartBlock(controller, null, 2),
            3
        )
    }

    override fun bannerPlacement(): BannerPlacement {
        return vodBannerPlacement
    }
}
