package valvovia

import android.content.Context
import android.view.SurfaceView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

/*
 * What the IMA video ad player (VideoAdPlayerImpl) and its queue (AdQueueController) call and the
 * first commit does not hold (R8 lambdas and the ad renderer): written from their calls.
 */

/** An ad IMA asked to load: its pod and its media. */
class AdEntry(@JvmField val adPodInfo: AdPodInfo, @JvmField val mediaInfo: AdMediaInfo?) {
    override fun toString(): String = "AdEntry(url=${mediaInfo?.url}, pod=${adPodInfo.podIndex}/${adPodInfo.adPosition})"
}

/** What happens to the ad the renderer plays. */
enum class AdRendererEvent { Loaded, Buffering, Ended, Error }

/** Plays the queue's ads on an ExoPlayer of its own (media read through [dataSourceFactory]). */
class AdRenderer(dataSourceFactory: HttpDataSource.Factory, context: Context) {
    @JvmField
    val player: ExoPlayer = ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory)).build()

    @JvmField
    val playingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    @JvmField
    val events: MutableSharedFlow<AdRendererEvent> = MutableSharedFlow(extraBufferCapacity = 16)

    /** The playing ad's picture size (null before the first frame). */
    @JvmField
    val videoSize: MutableStateFlow<VideoSize?> = MutableStateFlow(null)

    init {
        player.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(size: VideoSize) {
                videoSize.value = size
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playingState.value = isPlaying
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> events.tryEmit(AdRendererEvent.Loaded)
                    Player.STATE_BUFFERING -> events.tryEmit(AdRendererEvent.Buffering)
                    Player.STATE_ENDED -> events.tryEmit(AdRendererEvent.Ended)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Logger.logError(TAG, "ad playback failed", error)
                events.tryEmit(AdRendererEvent.Error)
            }
        })
    }

    fun setSurfaceView(view: SurfaceView?) {
        player.setVideoSurfaceView(view)
    }

    /** Prepares the entry's media; it plays on [play]. */
    fun load(entry: AdEntry) {
        val url = entry.mediaInfo?.url ?: return
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
    }

    fun play() {
        player.playWhenReady = true
    }

    fun stopPlayback() {
        player.stop()
    }

    /** Drops the ad that was playing. */
    fun clear() {
        player.stop()
        player.clearMediaItems()
    }

    /** Where the playing ad is; not ready while its duration is unknown. */
    fun progress(): VideoProgressUpdate {
        val duration = player.duration
        return if (duration <= 0) VideoProgressUpdate.VIDEO_TIME_NOT_READY else VideoProgressUpdate(player.currentPosition, duration)
    }

    fun volumePercent(): Int = (player.volume * 100).toInt()

    companion object {
        @JvmField
        val TAG: String? = AdRenderer::class.simpleName
    }
}

/**
 * The queue's states of its requested ad: 0 its media, 1 its pod, 2 whether an ad is requested
 * (the ad view shows), 3 the entry itself.
 */
class AdQueueMapper(continuation: Continuation<*>?, private val owner: AdQueueController, private val mode: Int) {
    fun map(request: Any?): Any? {
        val entry = request as AdEntry?
        return when (mode) {
            0 -> entry?.mediaInfo
            1 -> entry?.adPodInfo
            2 -> entry != null
            else -> entry
        }
    }
}

/** The queue's pick of an entry's media, when IMA stops an ad. */
object AdRemovalReason : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? = (entry as AdEntry?)?.mediaInfo
}

/** The queue's pick of an entry's media, when an ad IMA asks to play is ignored. */
object AdIgnoreReason : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? = (entry as AdEntry?)?.mediaInfo
}

/** The media of a requested entry. */
object AdUrlExtractor {
    fun get(entry: Any?): AdMediaInfo? = (entry as AdEntry?)?.mediaInfo
}

/**
 * The video ad player's long-lived tasks: 0 reports the playing ad's progress to IMA every
 * [VideoAdPlayerImpl.INTERVAL] ms, 1 hands the renderer's events to IMA (loaded, buffering, ended
 * and error; an ended or failed ad leaves the queue), 2 logs each content session the ads play in.
 */
class VideoAdPlayerTask(private val player: VideoAdPlayerImpl, continuation: Continuation<*>?, private val mode: Int) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val callbacks: Collection<VideoAdPlayerCallback> get() = (player.callbacks as Set<VideoAdPlayerCallback>).toList()

    override suspend fun invoke(value: Any?) {
        val queue = player.adLoader
        when (mode) {
            0 -> while (true) {
                delay(VideoAdPlayerImpl.INTERVAL)
                val entry = queue.adRequests.value as AdEntry? ?: continue
                val media = entry.mediaInfo ?: continue
                if (queue.renderer.playingState.value) callbacks.forEach { it.onAdProgress(media, queue.renderer.progress()) }
            }
            1 -> queue.renderer.events.collect { event ->
                val entry = (queue.adRequests.value ?: queue.currentAd.value) as AdEntry?
                val media = entry?.mediaInfo ?: return@collect
                when (event) {
                    AdRendererEvent.Loaded -> callbacks.forEach { it.onLoaded(media) }
                    AdRendererEvent.Buffering -> callbacks.forEach { it.onBuffering(media) }
                    AdRendererEvent.Ended -> {
                        callbacks.forEach { it.onEnded(media) }
                        queue.removeAd(media, AdRemovalReason)
                    }
                    AdRendererEvent.Error -> {
                        callbacks.forEach { it.onError(media) }
                        queue.removeAd(media, AdRemovalReason)
                    }
                }
            }
            else -> Logger.logInfo(VideoAdPlayerImpl.TAG, "content session $value")
        }
    }
}
