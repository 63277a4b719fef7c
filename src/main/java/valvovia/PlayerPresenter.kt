/*
 * Presenter that links the player, the shared content store and the streaming activity. Several
 * setters write new track, quality, subtitle or scale settings into the content store or player,
 * then call render, which asks the activity to refresh its player UI. Commands such as play,
 * pause, stop and release go to controller.state, a state object held by the LoggerHost controller
 * built here, so their effect depends on the current state. The init block starts a DRM-state
 * collector on a main-thread scope and, if a program is already selected, sets playback to its
 * start. onDestroy releases the state and cancels that scope, so it must be the last call.
 */
package valvovia

import android.text.TextUtils
import android.view.View
import coil.dispose
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import com.google.protobuf.Value
import com.zenrorio.util.architecture.UiText.Resource as ResourceText
import com.zenrorio.util.architecture.asString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import valvovia.AdLoader3 as AdLoader
import valvovia.AnalyticsValue as JsonValues
import valvovia.AudioTrackInfo as AudioTrack
import valvovia.QualityTrack as ChannelItem
import valvovia.ContentAccessChecker as PlaybackReporter
import valvovia.MdsProgram as EpgProgram
import valvovia.MediaItem as StateSource
import valvovia.PlayerControls2 as PlayerControls
import valvovia.PlayerImpl as TvPlayer
import valvovia.Player2 as Player
import valvovia.SubtitleSettings as SubtitleTracksSettings
import valvovia.UnwrapState as ContentInfo
import valvovia.ValueMaps as MapHelpers
import valvovia.live.*
import valvovia.live.ContentLoader
import valvovia.live.InitialState
import valvovia.live.SeekChangeAdapter

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.PlayerStates
import com.zenrorio.walle.ContentStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn

class PlayerPresenter(val view :DelegateAdapter,
                      val contentStore: ContentStore,
                      val player :Player,
                      val source :PlaybackSource,
                      val repository: NetworkErrorMapper,
                      val eventSink :PlayerViewStatistics,
                      drmManager : DrmManager,
                      settingsStore: SettingsStore,
                      resumeManager : SharedFlowEmitter,
                      ApiService: ApiService,
                      contentRepository: ContentRepository,
                      adLoader: AdLoader,
                      contentInfo: ContentInfo,
                      analyticsTracker: AnalyticsTracker
):PlayerControls {
    /**
     * Holds the last non-empty quality list reported to setSubtitles, together with its selection.
     * setPlaybackListener updates it. seekToStart and reset set it back to null, and so does
     * pausePlayback while live without time shift.
     */
    var lastAudioTracks: VideoQualitySettings<ChannelItem>? = null

    /**
     * Main-thread scope of the presenter, cancelled in [onDestroy].
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The single session object that getPlaybackState returns.
     */
    val stateListener = PlayerSession(this, 1)

    override fun getPlaybackState(): PlayerSession = stateListener

    /**
     * Built with this presenter passed into PresenterCallbacks, PresenterActions and
     * SeekChangeAdapter, so those collaborators can call back into it. Later code reaches the
     * controller's state, seekAdapter, programWatcher, store and callbacks.
     */
    val controller = LoggerHost(
            contentStore,
            ProgramLoader(contentStore, settingsStore, RequestTracker()),
            PresenterCallbacks(this, 12),
            PresenterActions(this, 7),
            ResumeHandler(resumeManager),
            player,
            PlaybackReporter(ApiService, repository, contentStore, contentRepository, adLoader, contentInfo),
            AutofillTarget(contentStore, settingsStore, analyticsTracker),
            ProgramWatcher(contentStore),
            SettingsObserver(contentStore, settingsStore),
            SeekChangeAdapter(this),
            analyticsTracker
    )

    init {
        // filterNotNull drops null DRM states, so each non-null emission triggers a UI refresh on
        // the main thread. The collector lives in scope and stops when onDestroy cancels it.
        val drmEvents = drmManager.state.filterNotNull().onEach { render() }
        drmEvents.launchIn(scope)
        // start from the program the screen was opened with
        contentStore.currentProgram()?.let {
            // startTime is in milliseconds, the same unit as System.currentTimeMillis elsewhere,
            // so artifactIndex is set in whole seconds. For example, 90_500 ms truncates to 90.
            contentStore.artifactIndex = (it as EpgProgram).startTime / 1000L
            contentStore.loadedContent = null
            loadPoster(false)
            // The initial state is installed only when a current program exists. Otherwise
            // controller.state stays as LoggerHost set it.
            controller.state = InitialState(controller, 0)
        }
    }

    override fun setSubtitles(tracks: List<ChannelItem>) {
        // The auto flag is read from the player at the moment the track list arrives.
        contentStore.videoQuality = VideoQualitySettings(tracks, auto = (player as TvPlayer).isAutoQuality())
        // An empty list still replaces the stored settings but leaves lastAudioTracks unchanged,
        // so the last non-empty list survives.
        if(tracks.isNotEmpty()) lastAudioTracks = contentStore.videoQuality
    }

    override fun releasePlayer() {
        controller.state.onResume()
    }

    override fun setAudioTracks(tracks: List<AudioTrack>) {
        contentStore.audioTracks = AudioTracksSettings(tracks)
        render()
    }

    fun setMediaSource(item: ChannelItem?){
        // Captured before the quality change. Playback is resumed afterwards only if it was both
        // playing and in an active player state beforehand.
        val wasInPlayableState = controller.isPlaying() && PlayerStates.isActive(controller.playerState)
        // A null item calls resetQuality instead of setQuality.
        item?.let {
            (player as TvPlayer).setQuality(item)
        }?: run{
            (player as TvPlayer).resetQuality()
        }
        if(wasInPlayableState) controller.state.onResume()
    }

    /**
     * When isLive is true the poster comes from the channel, and the !! throws if no channel is
     * set. Otherwise it comes from the current program, which may be null.
     */
    fun loadPoster(isLive: Boolean) {
        val posterUrl = if (isLive)
            contentStore.channel!!.livePosterUrl()
        else {
            (contentStore.currentProgram() as EpgProgram?)?.posterUrl
        }
        // Called even when there is no URL, so the poster area is prepared before the empty-URL
        // check.
        view.preparePoster()
        // TextUtils.isEmpty is true for both null and "", so no image request is made in either
        // case.
        if (!TextUtils.isEmpty(posterUrl)) {
            val activity = view.host as TvStreamingActivity
            val showOverlay = activity.settingsViewModel().overlayVisible.value
            // A null overlay setting leaves the overlay's visibility untouched.
            if (showOverlay != null) {
                if (showOverlay) {
                    (activity.currentPlayer() as BasePlayer).overlayView?.visibility = View.VISIBLE
                } else {
                    (activity.currentPlayer() as BasePlayer).overlayView?.visibility = View.INVISIBLE
                }
            }
            val imageView = activity.binding.shutterImage
            // Cancels any pending request on the shutter image so an older poster cannot land
            // after this one.
            imageView.dispose()
            val imageLoader = imageView.context.imageLoader
            val request = ImageRequest.Builder(imageView.context)
            request.data(posterUrl)
            request.target(imageView)
            request.scale(Scale.FILL)
            request.placeholder(R.drawable.v_placeholder_horizontal)
            // Coil loads the image asynchronously and shows the placeholder until it arrives.
            imageLoader.enqueue(request.build())
        }
    }

    override fun setSubtitleListener(
        error: AudioTrack?
    ) {

        contentStore.audioTracks = AudioTracksSettings.select(
                contentStore.audioTracks,
                error

        )
        render()
    }

    override fun setPlaybackListener(quality: ChannelItem?) {
        // Despite its name, this holds the result of isAutoQuality and is stored as the auto flag.
        val isManual = (player as TvPlayer).isAutoQuality()
        contentStore.videoQuality = contentStore.videoQuality.copy(
            selected = quality, auto = isManual
        )


        // A null quality with auto off leaves the remembered selection as it was. If
        // lastAudioTracks is null it stays null.
        if (quality != null || isManual) {
            lastAudioTracks = lastAudioTracks?.copy(
                selected = quality, auto = isManual
            )
        }
        render()
    }

    override fun setPlayerSettings(playerSetting: WideScreenState) {
        // Enabled wide screen maps to fit-with-crop, and disabled maps to best fit.
        val isSurfaceEnabled =
            if (playerSetting.isEnable)
                SurfaceScaleMode.SurfaceFitScreenWithCrop
            else SurfaceScaleMode.SurfaceBestFit
        (player as BasePlayer).setScaleMode(isSurfaceEnabled)
        render()
    }

    override fun setErrorListener(data: SubtitleTrack?) {
        contentStore.subtitleTracks = SubtitleTracksSettings.select(
            contentStore.subtitleTracks,
            data

        )
        render()
    }

    override fun setMuted(status: Boolean) {
        val activity = view.host as TvStreamingActivity
        // true picks low_speed_player_error and false picks low_speed_alter_player_error. The same
        // text is then sent in the analytics event.
        val msg = if(status) R.string.low_speed_player_error else R.string.low_speed_alter_player_error
        val message = ResourceText(msg)

        activity.notificationViewModel().notifications.show(null, message)
        val analytics = activity.analytics()
        val channel = activity.presenter.dataStore.currentChannel()
        val notificationText = message.asString(activity)
        val isAutoQuality = (activity.currentPlayer() as TvPlayer).isAutoQuality()
        // A label is produced only when the current quality has a resolution; otherwise the
        // quality key is omitted.
        val quality = (activity.currentPlayer() as TvPlayer).currentQuality()
            ?.takeIf { it.resolution != null }
            ?.let { QualityLabels.labelFor(it).asString(activity) }
        val sender = analytics.eventSender
        val contentId = channel.contentId
        val bitrate = analytics.playerInfo.currentRealBitrate
        val viewId = analytics.sessionId
        // LinkedHashMap keeps insertion order. notificationText, isAutoQuality and viewId are
        // always present, while contentId, bitrate and quality are added only when non-null.
        val map = LinkedHashMap<String, Value>()
        map["notificationText"] = JsonValues.string(notificationText)
        map["isAutoQuality"] = JsonValues.bool(isAutoQuality)
        if (contentId != null) {
            map["contentId"] = JsonValues.string(contentId)
        }
        if (bitrate != null) {
            MapHelpers.putNumber(bitrate, map, "bitrate")
        }
        if (quality != null) {
            map["quality"] = JsonValues.string(quality)
        }
        map["viewId"] = JsonValues.string(viewId)
        sender.sendEvent("LowSpeedErrorNotificationOpened", map)
    }

    override fun setTracks(list: List<SubtitleTrack>) {
        contentStore.subtitleTracks = SubtitleTracksSettings(
                list
        )
        render()
    }

    override fun hideControls() {
        (view.host as TvStreamingActivity).notificationViewModel().notifications.hide(
             null
        )
    }

    override fun getPlayerSettings(): WideScreenState {
        return WideScreenState(
            (player as BasePlayer).isWideScreen
        )
    }

    override fun getCurrentItem(): StateSource {
        return (player as TvPlayer).events.state
    }

    override fun stop() {
        controller.state.onStop()
    }

    override fun pause() {
        // If playback is live and the selected program has already ended, the program is cleared
        // and the mode switches to LivePlayback before the state handles the pause.
        if (isLive() && contentStore.currentProgram() != null) {
            val program = contentStore.currentProgram()!!
            if ((program as EpgProgram).endTime < System.currentTimeMillis()) {
                contentStore.selectProgram(null)
                contentStore.playbackMode = LivePlayback
            }
        }
        controller.state.onPause()
        // Tells the seek adapter to refresh after the state has changed.
        controller.seekAdapter.notifyChanged()
    }

    /**
     * Starts through the current state, then sends PlayStartedEvent through the eventSink of the
     * presenter that the seek adapter holds.
     */
    override fun play() {
        controller.state.onStart()
        (controller.seekAdapter.presenter as PlayerPresenter).eventSink.send(PlayStartedEvent())
    }

    /**
     * Acts only when loadedContent is set. That content becomes the current program, artifactIndex
     * moves to the program's start in seconds, and livePosition drops to 0 if the program has
     * already ended.
     */
    override fun seekToStart() {
        lastAudioTracks = null
        val watcher = controller.programWatcher
        if (watcher.contentStore.loadedContent != null) {
            val store = watcher.contentStore
            store.selectProgram(store.loadedContent)
            store.loadedContent = null
            val program = store.currentProgram()
            if (program != null) {
                val epgProgram = program as EpgProgram
                store.artifactIndex = epgProgram.startTime / 1000L
                if (epgProgram.endTime < System.currentTimeMillis()) {
                    store.livePosition = 0L
                }
            }
            val current = watcher.contentStore.currentProgram()
            var isBlocked = false
            if (current != null) {
                val epgProgram = current as EpgProgram
                val startTime = epgProgram.startTime
                val endTime = epgProgram.endTime
                val currentTimeMillis = System.currentTimeMillis()
                // Both bounds are inclusive: a program with start 1000 and end 2000 counts as on
                // air at exactly 2000. Programs that are not on air are never blocked here.
                if (startTime <= currentTimeMillis && currentTimeMillis <= endTime) {
                    // A null isForbidden counts as allowed, but a CS_FORBIDDEN channel still
                    // blocks. A forbidden program blocks regardless of the channel.
                    if (epgProgram.isForbidden != true) {
                        if (watcher.contentStore.channel?.status() == ContentStatus.CS_FORBIDDEN) {
                            isBlocked = true
                        }
                    } else {
                        isBlocked = true
                    }
                }
            }
            val link = watcher.listener
            // Blocked with a listener reports onContentBlocked and returns. Blocked without a
            // listener does nothing. Not blocked notifies the state with onProgramChanged.
            if (isBlocked) {
                if (link != null) {
                    (link.owner as LoggerHost).callbacks.onContentBlocked()
                    return
                }
            } else if (link != null) {
                (link.owner as LoggerHost).state.onProgramChanged()
            }
        }
    }

    override fun seekTo(position: Long) {
        contentStore.seekPosition = position
        val watcher = controller.programWatcher
        val program = watcher.contentStore.currentProgram()
        if (program != null) {
            // The position is added to the start in seconds. A start of 3_600_000 ms with position
            // 120 gives 3720.
            watcher.contentStore.artifactIndex = (program as EpgProgram).startTime / 1000L + position
            val link = watcher.listener
            if (link != null) {
                val presenter = (link.owner as LoggerHost).callbacks.presenter as PlayerPresenter
                (presenter.view.host as TvStreamingActivity).updatePlayerUi()
            }
            val current = watcher.contentStore.currentProgram()
            if (current != null) {
                // Uses the same blocking rule as seekToStart, but decides on-air through
                // ProgramUtils.isOnAir.
                val isBlocked = if (ProgramUtils.isOnAir(current)) {
                    if ((current as EpgProgram).isForbidden != true) {
                        watcher.contentStore.channel?.status() == ContentStatus.CS_FORBIDDEN
                    } else {
                        true
                    }
                } else {
                    false
                }
                val isAgeRestricted = ProgramUtils.isAgeRestricted(current)
                val restrictions = ProgramRestrictions(isBlocked = isBlocked, isAgeRestricted = isAgeRestricted)
                val currentLink = watcher.listener
                if (currentLink != null) {
                    val owner = currentLink.owner as LoggerHost
                    // The state hears about the change only when something is restricted, while
                    // the callbacks receive the restrictions every time a listener exists.
                    if (restrictions.isBlocked || restrictions.isAgeRestricted) {
                        owner.state.onRestrictionChanged(RestrictionUpdate(restrictions, current))
                    }
                    owner.callbacks.onRestrictionsChanged(restrictions)
                }
            }
        }
    }

    override fun onDestroy() {
        controller.state.release()
        // Cancelling after release also stops the DRM collector started in init.
        scope.cancel()
    }

    fun isLive(): Boolean {
        // Live means the controller's current state is a ContentLoader.
        return controller.state is ContentLoader
    }

    fun isTransitioning(): Boolean {
        val state = controller.state
        return state is StartingState || state is BufferingState || state is SeekingState || state is SwitchingState
    }

    fun pausePlayback() {
        // Without time shift, a live pause snaps artifactIndex to the live position and forgets
        // the remembered quality.
        if (isLive() && !controller.hasTimeShift()) {
            contentStore.artifactIndex = contentStore.livePosition
            lastAudioTracks = null
        }
        // Skips the call if the controller already reports paused.
        if (!controller.isPaused()) {
            controller.state.pause()
        }
    }

    fun reset() {
        // Loads the channel poster, so a channel must be set or the !! in loadPoster throws.
        loadPoster(true)
        view.onReset()
        lastAudioTracks = null
        // a program that is on air now keeps its mode, otherwise playback returns to live
        var isOnAir = false
        val program = contentStore.currentProgram()
        if (program != null) {
            val epgProgram = program as EpgProgram
            val startTime = epgProgram.startTime
            val endTime = epgProgram.endTime
            val currentTimeMillis = System.currentTimeMillis()
            if (startTime <= currentTimeMillis && currentTimeMillis <= endTime) {
                isOnAir = true
            }
        }
        // The selected program is cleared in every case, but the mode returns to LivePlayback only
        // when that program was not on air.
        contentStore.selectProgram(null)
        if (!isOnAir) {
            contentStore.playbackMode = LivePlayback
        }
        controller.store.clear()
        // Passes true exactly when playback is being returned to live.
        controller.state.reset(!isOnAir)
        controller.seekAdapter.notifyChanged()
    }

    /**
     * Every settings change funnels through here to refresh the activity's player UI.
     */
    private fun render() {
        (view.host as TvStreamingActivity).updatePlayerUi()
    }

    companion object {
        private val TAG = PlayerPresenter::class.simpleName
    }
}
