package valvovia

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.util.architecture.UiText
import com.zenrorio.util.architecture.asString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull

// The older player generation's parts that SeriesPlayerPresenter (SeriesPlayerPresenter.kt) is made of and calls.

/** The older generation's player, as its holder drives it. */
interface Player2 {
    fun play()
    fun pause()
    fun stop()
    fun release()
    fun releasePlayer()
}

/** The older generation's content player: its quality choice (a preferred quality, or automatic) and what it plays now. */
abstract class PlayerImpl : BasePlayer(), Player2 {
    private var preferredQuality: QualityTrack? = null
    val adsManagerHolder = PlayingItemHolder()

    fun isAutoQuality(): Boolean = preferredQuality == null

    fun resetPlaybackMode() {
        preferredQuality = null
    }

    fun setPreferredQuality(quality: QualityTrack) {
        preferredQuality = quality
    }

    fun currentQuality(): QualityTrack? = preferredQuality
}

/** What a [PlayerImpl] plays now. */
class PlayingItemHolder {
    lateinit var currentItem: MediaItem
}

/** The older generation's ad player: while the holder's player is one, an ad plays. */
interface SubtitleController : Player2

/** A presenter's view, the screen ([target]) that the presenter refreshes. */
class PlayerCallbackHolder(@JvmField val target: Any)

/** R8's lambda of a presenter: kind 0, the episode presenter's chapter changed, so its screen refreshes the player's menu. */
class PresenterCallback(val presenter: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(chapter: Any?) {
        if (presenter is AdsPresenter) return adsPresenterCallback(presenter, kind, chapter)
        ((presenter as SeriesPlayerPresenter).view.target as SeriesPlayerActivity).refreshPlayerMenu(false)
    }
}

/**
 * The episode presenter's player holder: its nine parts, the player it drives now (the content player, or the ad
 * player while an ad plays) and that player's state.
 */
class SeriesPlayerState(
    val settings: PlayerSettingsAdapter,
    val host: PlayerCallbackHolder,
    val delegate: DelegateAdapter,
    val events: FlowPipeline,
    var player: Player2,
    val monitor: PlaybackMonitor,
    val helper: AppHelper,
    val subscriptionChecker: SubscriptionChecker,
    val analytics: AnalyticsTracker,
) {
    var playbackState: PlaybackState = PlaybackState.IDLE
}

/** The episode's settings ([params]) as the player's menu reads them, with the stream's chapters. */
class PlayerSettingsAdapter(val params: SeriesPlayerParams, val chapters: ChapterCache)

/** The stream's chapter markers as last parsed. */
class ChapterCache {
    val markers = ArrayList<ChapterMarker>()
}

/** Watches the episode's playback: the API, the media source's error mapping, the episode's settings and its content. */
class PlaybackMonitor(val apiService: ApiService, val mediaSource: ErrorMapper, val params: SeriesPlayerParams, val contentInfo: ParentPinStore)

/** Checks the episode's access ([contentAccess]) for its settings ([params]). */
class SubscriptionChecker(val params: SeriesPlayerParams, val contentAccess: ContentAccessInteractor)

/** The player's banner: shown or not, and its message. */
data class BannerState(val isVisible: Boolean = false, val message: String? = null)

/** The player screen's banner, as the presenter shows and hides it. */
class BannerViewModel : ViewModel() {
    val bannerState = MutableLiveData(BannerState())
}

/** A text of the UI in a context. */
object TextResolver {
    fun resolve(text: UiText, context: Context): String = text.asString(context)
}

/** A stream chapter (intro, recap, credits) from [start] to [end] (ms, end exclusive). */
sealed class ChapterMarker(val start: Long, val end: Long) {
    fun startPosition(): Long = start
    fun endPosition(): Long = end
    override fun toString(): String = "${javaClass.simpleName}($start..$end)"
}

class IntroMarker(start: Long, end: Long) : ChapterMarker(start, end)
class RecapMarker(start: Long, end: Long) : ChapterMarker(start, end)
class CreditsMarker(start: Long, end: Long) : ChapterMarker(start, end)

/** The parsed markers, the one playing now, and who hears a change ([onChapterChanged]); [logger] takes the parser's notes. */
class MarkerBuffer(@JvmField val logger: Function1<Any?, Any?>, @JvmField val onChapterChanged: Function1<Any?, Any?>) {
    @JvmField val markers = ArrayList<ChapterMarker>()
    var current: ChapterMarker? = null

    /** No marker and none playing. */
    fun reset() {
        markers.clear()
        current = null
    }
}

/** A check a stream timestamp passes before it becomes a marker. */
fun interface MarkerValidator {
    fun isValid(timestamp: StreamTimestampResp): Boolean
}

object MarkerValidators {
    /** Starts at 0 or later and ends after it starts (a missing end counts as the stream's end). */
    @JvmField val BOUNDS = MarkerValidator { (it.startTime ?: 0L) >= 0L && (it.endTime ?: Long.MAX_VALUE) > (it.startTime ?: 0L) }

    /** Of a known type: intro, recap or credits. */
    @JvmField val KNOWN_TYPE = MarkerValidator { it.type == "intro" || it.type == "recap" || it.type == "credits" }

    /** Starts inside the stream ([durationMs]). */
    @JvmStatic
    fun withinDuration(durationMs: Long) = MarkerValidator { (it.startTime ?: 0L) < durationMs }
}

/** kotlinx's `mapNotNull` as R8 built it: each value of [source] through [block]'s transform, nulls dropped. */
class MapNotNullFlow(source: Flow<*>, block: SuspendBlock) : Flow<Any?> by source.mapNotNull({ block.transform?.invoke(it) })

/** kotlinx's `catch` as R8 built it: an error of [upstream] goes to [handler] and ends the flow. */
class CatchFlow(upstream: Flow<*>, handler: FlowStage, val kind: Int) : Flow<Any?> by upstream.catch({ handler.invoke(it) })

/** One of R8's flow operators of [owner] (kinds 13, 14 of FlowPipeline): its values pass on unchanged. */
class FlowOperator(val kind: Int, upstream: Flow<*>, val owner: Any) : Flow<Any?> by upstream
