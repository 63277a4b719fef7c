package valvovia

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

/*
 * What the live stream's mid-roll player (MidrollController, MidRoll, MidRollTask) calls and the
 * first commit does not hold: written from their calls. A mid-roll's duration is kept in
 * milliseconds ([Durations]).
 */

/** A state the mid-roll player reads and clears (the stream's time, the block playing). */
typealias StateHolder = MutableStateFlow<Any?>

fun StateHolder.update(value: Any?) {
    this.value = value
}

/** The lock of the ad break: one mid-roll block plays at a time. */
typealias AdBreakTracker = Mutex

/** Where the mid-roll player's ad events go. */
typealias AdEventSink = MutableSharedFlow<AdData>

/** The mid-roll controller's block state ([holder]: the playing block's state). */
open class TimestampHolder(@JvmField val holder: Any)

/** What a mid-roll plays: an ad pod ([AdPod]) or a VAST tag of the stream ([StreamMidRoll]). */
interface MidRollSource

typealias MidRollSourceAd = AdPod
typealias MidRollSourceFiller = StreamMidRoll

/** A mid-roll of the stream's marks: its VAST tag and the stream's event id. */
data class StreamMidRoll(val adTagUrl: String, val eventId: String?) : MidRollSource

/** A mid-roll's duration (milliseconds): nanoseconds, equality and text. */
object Durations {
    @JvmStatic
    fun toNanos(duration: Long): Long = duration * 1_000_000

    @JvmStatic
    fun isEqual(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun format(duration: Long): String = duration.milliseconds.toString()
}

/** A mid-roll's duration (milliseconds) in [unit]. */
internal fun Long.toLong(unit: DurationUnit): Long = milliseconds.toLong(unit)

/** The ad sessions the mid-roll player plays its blocks in (IMA sessions). */
interface AdRequestFactory {
    fun create(url: String, position: AdPosition): ImaAdsController

    fun create(url: String, position: AdPosition, duration: Long, remaining: () -> Duration?): ImaAdsController

    fun createForAd(
        ad: Any?,
        midroll: AdPosition,
        adInstanceKey: PodProgress,
        text: String,
        text2: Duration?,
        timestamp: Instant,
        isVisible: Boolean,
    ): ImaAdsController
}

/** How a mid-roll's VAST request is made. */
interface MidrollConfig

fun interface AdUrlBuilder {
    fun buildUrl(url: String, params: RequestParamsContainer): String
}

/** The profile an ad request names. */
class AdProfile(val profileId: String?)

class AdUserState(val profile: AdProfile?)

class MidrollConfigImpl(val urlBuilder: AdUrlBuilder, val userState: AdUserState, val targeting: String?) : MidrollConfig

enum class BannerType { MidrollBanner }

/** The parameters of an ad request's URL. */
data class RequestParamsContainer(
    val adType: BannerType,
    val languageCode: String?,
    val profileId: String?,
    val eventId: String?,
    val customReferenceId: String?,
    val externalRequestId: String?,
    val playoutId: Long,
    val extraAdTags: Map<String, String>?,
)

/** The ad SDK's log. */
object AdsLogger {
    fun debug(tag: String?, message: String) {
        Log.d(tag, message)
    }

    fun warn(tag: String?, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }
}

/** The place of the playing ad in its pod. */
class PodProgress(@JvmField var index: Byte, mask: Int)

/** The stream's time as it is known (null until the first one). */
class StateFlowAdapter(private val state: StateHolder, mode: Int) : Flow<Any?> by state.filterNotNull()

/** Whether the stream's time reached the mid-roll's start. */
class MidrollStartPredicate(private val midRoll: MidRoll, continuation: Continuation<*>?, mode: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(time: Any?): Boolean = (time as Instant?)?.let { it >= midRoll.startTime } ?: false
}

/** playMidrolls' body: the queued mid-rolls played in turn, each by a [MidRollTask]. */
class ControllerBlock(private val controller: MidrollController, continuation: Continuation<*>?, mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (item in controller.midrollChannel) MidRollTask(controller, item as MidRoll).run()
    }
}

/** The time left in the mid-roll's block: how long its ads may play. */
class MidrollCallback(mode: Int, private val controller: MidrollController, private val midRoll: MidRoll) : () -> Duration? {
    override fun invoke(): Duration = controller.millisUntil(midRoll.endTime)
}

/** A mid-roll block's ads played in their session. */
class MidrollPlayBlock(
    private val controller: MidrollController,
    private val handle: ImaAdsController,
    midRoll: MidRoll,
    continuation: Continuation<*>?,
    mode: Int,
) : suspend () -> Unit {
    override suspend fun invoke() = controller.playAd(handle)
}

/** An ad pod's ads played in their session. */
class AdPodPlayBlock(
    ads: List<Any?>,
    private val controller: MidrollController,
    private val handle: ImaAdsController,
    pod: AdPod,
    midRoll: MidRoll,
    progress: PodProgress,
    key: String,
    continuation: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() = controller.playAd(handle)
}

/** Plays the session's ads and returns when its break is over (or it has none). */
suspend fun MidrollController.playAd(handle: ImaAdsController) {
    handle.start()
    combine(handle.hasPreRoll(), handle.preRollCompleted()) { has, done -> has == false || done }.first { it }
}
