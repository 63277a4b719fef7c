/*
 * AdsPlayer wraps a media3 ExoPlayer that is built lazily and loads streams over HTTP with an
 * optional user agent. It turns the player's events into PlaybackState emissions, PlayerCallbacks
 * calls and changes to the progress bar and shutter views. attachViews must run before prepare,
 * because prepare only shows a shutter that attachViews has already stored. On each timeline
 * change, an HLS manifest refreshes streamTracks and emits the playlist's parsed SCTE-35 cues.
 * Quality, audio and subtitle choices are stored and merged into the player's track selection
 * parameters.
 */
package valvovia

import android.app.Activity
import android.content.Context
import android.media.MediaDrm
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.SubtitleView
import com.zenrorio.exovideoplayer.components.gs.PlayerComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The content player of the player screens (media3 ExoPlayer) with its ad player. Errors go to
 * [logger]; [userAgent] (null for the default) is sent with every stream request.
 */
class AdsPlayer(
    private val context: Context,
    private val logger: (Throwable) -> Unit,
    val drmComponent: PlayerComponent,
    val settings: PlayerSettings,
    private val userAgent: String?,
) : VideoPlayer {
    val logTag = "AdsPlayer"
    var callbacks: PlayerCallbacks? = null
    var lifecycleOwner: LifecycleOwner? = null
    var activity: Activity? = null
    var controller: AdsRequestController? = null
    var drmScheme: String? = null
    var decoderType: Int = 0
    var cryptoType: Int = 0
    var subtitleStyleViewPadding: Int = 0
    var primarySubtitleStyleView: SubtitleView? = null
    var mediaDrm: MediaDrm? = null
    val adPlayer = AdPlayer()
    val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * With no replay, and tryEmit never suspending, states emitted while nobody collects are lost,
     * and a collector whose eight-slot buffer is full misses the newest state.
     */
    private val _stateChanges = MutableSharedFlow<PlaybackState>(extraBufferCapacity = 8)
    override val stateChanges: SharedFlow<PlaybackState> get() = _stateChanges
    private val _scteCues = MutableSharedFlow<Scte35Cue>(extraBufferCapacity = 8)
    /** The SCTE-35 ad breaks of the HLS stream, from each playlist the player loads. */
    val scteCues: SharedFlow<Scte35Cue> get() = _scteCues
    override var scaleMode = SurfaceScaleMode.SurfaceBestFit
        private set

    override var streamUrl: String? = null
        private set

    /** The qualities, audio tracks and subtitles the stream declares (its multivariant playlist). */
    var streamTracks = StreamTracks()
        private set

    /** The choices made on the player: the highest video height (null: automatic), the audio track, the subtitles (null: off). */
    var selectedQuality: Int? = null
        private set
    var selectedAudioTrack: MediaTrack? = null
        private set
    var selectedSubtitle: MediaTrack? = null
        private set

    private var progressBar: ProgressBar? = null
    private var shutter: ImageView? = null

    /**
     * The first member that touches exoPlayer, usually attachViews or prepare, builds it, and the
     * single listener is attached at that moment.
     */
    val exoPlayer: ExoPlayer by lazy {
        val dataSource = DefaultHttpDataSource.Factory().apply { if (userAgent != null) setUserAgent(userAgent) }
        ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(dataSource)).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // STATE_IDLE and any unknown code both map to IDLE.
                    val state = when (playbackState) {
                        Player.STATE_BUFFERING -> PlaybackState.BUFFERING
                        Player.STATE_READY -> PlaybackState.READY
                        Player.STATE_ENDED -> PlaybackState.ENDED
                        else -> PlaybackState.IDLE
                    }
                    // The progress bar shows only while buffering, and READY, ENDED and IDLE all
                    // hide it.
                    progressBar?.visibility = if (state == PlaybackState.BUFFERING) View.VISIBLE else View.GONE
                    when (state) {
                        PlaybackState.BUFFERING -> callbacks?.onBuffering?.invoke()
                        PlaybackState.ENDED -> callbacks?.onCompleted?.invoke()
                        else -> Unit
                    }
                    _stateChanges.tryEmit(state)
                }

                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    (currentManifest as? HlsManifest)?.multivariantPlaylist?.let { streamTracks = StreamTracks.of(it) }
                    val playlist = (currentManifest as? HlsManifest)?.mediaPlaylist ?: return
                    // Tags that Scte35Cue.parse rejects are skipped, and every timeline change
                    // re-reads the whole media playlist, so a collector may receive the same cue
                    // more than once.
                    playlist.tags.mapNotNull(Scte35Cue::parse).forEach { _scteCues.tryEmit(it) }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // isPlaying also turns false during buffering and at the end, so onPaused
                    // fires in those cases as well as for a pause.
                    if (isPlaying) callbacks?.onStarted?.invoke() else callbacks?.onPaused?.invoke()
                }

                override fun onRenderedFirstFrame() {
                    // Because prepare shows the shutter again, each new stream stays covered until
                    // its own first frame.
                    shutter?.visibility = View.GONE
                }

                override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                    logger(error)
                    // A film's or episode's controls keep the failure for the screen's state.
                    (controller?.manager as? PlayerControls)?.onPlayerError(error)
                    callbacks?.onError?.invoke()
                }
            })
        }
    }

    /** Puts the video on [surface] inside [container]; the shutter covers it until the first frame. */
    fun attachViews(container: ViewGroup, surface: SurfaceView, progress: ProgressBar, shutterImage: ImageView, tvis: FrameLayout) {
        progressBar = progress
        shutter = shutterImage
        // The progress bar and shutter are kept for the listener; the video goes only to the
        // surface.
        exoPlayer.setVideoSurfaceView(surface)
    }

    override fun prepare(url: String) {
        streamUrl = url
        shutter?.visibility = View.VISIBLE
        // Setting the item replaces any stream that was loaded before.
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
    }

    override fun play() = exoPlayer.play()

    override fun pause() = exoPlayer.pause()

    override fun stop() = exoPlayer.stop()

    override fun seekTo(positionMs: Long) = exoPlayer.seekTo(positionMs)

    override fun setScaleMode(mode: SurfaceScaleMode) {
        scaleMode = mode
        // Only SurfaceFitScreenWithCrop crops, and every other mode scales the picture to fit.
        exoPlayer.videoScalingMode = if (mode == SurfaceScaleMode.SurfaceFitScreenWithCrop) C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING else C.VIDEO_SCALING_MODE_SCALE_TO_FIT
    }

    override fun selectQuality(maxHeight: Int?) {
        selectedQuality = maxHeight
        // Width stays unbounded and only height is capped, so 720 picks the 720-line variant of a
        // 1080/720 ladder, and null removes the cap.
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon().setMaxVideoSize(Int.MAX_VALUE, maxHeight ?: Int.MAX_VALUE).build()
    }

    override fun selectAudioTrack(track: MediaTrack?) {
        selectedAudioTrack = track
        // The track is matched by language alone, and null clears the audio preference.
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon().setPreferredAudioLanguage(track?.language).build()
    }

    override fun selectSubtitle(track: MediaTrack?) {
        selectedSubtitle = track
        // Null disables the text track type entirely, while a track re-enables it and prefers its
        // language.
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, track == null).setPreferredTextLanguage(track?.language).build()
    }

    /**
     * Only a volume of exactly 0f counts as muted.
     */
    override fun isMuted() = exoPlayer.volume == 0f

    override fun onAdAction(action: AdAction) {
        when (action) {
            AdAction.Mute -> exoPlayer.volume = 0f
            // Unmuting sets full volume (1f), not whatever level was set before muting.
            AdAction.Unmute -> exoPlayer.volume = 1f
            // Skip resets the ad player and does not change the content player.
            AdAction.Skip -> adPlayer.reset()
            AdAction.LinkClicked -> Unit
        }
    }

    /**
     * The reported ad progress is zero whatever the ad player is doing.
     */
    override fun getAdProgress() = kotlin.time.Duration.ZERO
}
