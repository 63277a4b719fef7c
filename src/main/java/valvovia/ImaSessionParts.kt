package valvovia

import android.os.Handler
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/*
 * What the IMA ad session (ImaAdsController) calls and the first commit does not hold: written
 * from its calls, on IMA's public API.
 */

/** An ad session of a content: its breaks' kind, its ads and their player's states, start/stop. */
interface AdPlaybackSession {
    fun adPosition(): AdPosition
    fun currentImaAd(): StateFlow<Ad?>
    fun preRollCompleted(): MutableStateFlow<Boolean>
    fun hasPreRoll(): MutableStateFlow<Boolean?>
    fun adEvents(): Flow<*>
    fun playbackState(): StateFlow<*>
    fun getVideoSize(): StateFlow<*>
    fun adState(): StateFlow<*>
    fun start()
    fun stop()
    fun release()
}

/** What an ad session is asked for: the VAST/VMAP tag. */
data class PlaybackSessionParameters(val adTagUrl: String)

/** The content's player, whose position IMA follows for the breaks. */
typealias RealPlaybackSession = androidx.media3.common.Player

/** The content's progress for IMA (not ready while there is no content player or no duration). */
class ContentProgressTracker(private val session: StateFlow<RealPlaybackSession?>, scope: CoroutineScope) : ContentProgressProvider {
    override fun getContentProgress(): VideoProgressUpdate {
        val player = session.value ?: return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        val duration = player.duration
        return if (duration <= 0) VideoProgressUpdate.VIDEO_TIME_NOT_READY else VideoProgressUpdate(player.currentPosition, duration)
    }
}

/** A polling of the ad progress on a handler. */
class ProgressUpdater(@JvmField val handler: Handler)

/** The listeners of one kind an IMA ad manager hands its events to. */
class ManagerListeners<T>(private val register: (T) -> Unit) {
    fun add(listener: T) = register(listener)
}

/** The IMA ad manager of a session, with the commands the session sends it. */
class PlaybackSessionHandle(private val manager: AdsManager) {
    enum class MsgType { start, skip, discardAdBreak, destroy }

    /** IMA's own progress poll has no public handle: it stays null (destroy stops it). */
    var progressUpdater: ProgressUpdater? = null

    val adEventListeners: ManagerListeners<AdEvent.AdEventListener> = ManagerListeners(manager::addAdEventListener)

    val errorListenerHolder: ErrorListenerHolder = ErrorListenerHolder(ManagerListeners(manager::addAdErrorListener))

    class ErrorListenerHolder(@JvmField val listeners: ManagerListeners<AdErrorEvent.AdErrorListener>)

    /** The breaks' times in seconds (0 a pre-roll, -1 a post-roll). */
    val cuePoints: List<Float> get() = manager.adCuePoints.orEmpty()

    fun init(settings: AdsRenderingSettings) = manager.init(settings)

    fun sendMessage(type: MsgType) {
        when (type) {
            MsgType.start -> manager.start()
            MsgType.skip -> manager.skip()
            MsgType.discardAdBreak -> manager.discardAdBreak()
            MsgType.destroy -> manager.destroy()
        }
    }
}

/** Asks IMA for the ads of [request]; the loaded ad manager, or its error thrown. */
internal suspend fun requestAds(loader: AdsLoader, request: AdsRequest): PlaybackSessionHandle =
    suspendCancellableCoroutine { continuation ->
        loader.addAdsLoadedListener { event ->
            if (continuation.isActive) continuation.resume(PlaybackSessionHandle(event.adsManager!!)) else event.adsManager?.destroy()
        }
        loader.addAdErrorListener { event ->
            if (continuation.isActive) continuation.resumeWithException(event.error)
        }
        loader.requestAds(request)
    }

/** The state of [transform] of this state, kept in [scope]. */
fun <T, R> StateFlow<T>.mapState(scope: CoroutineScope, transform: (T) -> R): StateFlow<R> =
    map { transform(it) }.stateIn(scope, SharingStarted.Eagerly, transform(value))
