/*
 * Plays mid-roll ad breaks inside their time windows, measured against a shared stream timestamp.
 * playMidroll builds a tagged request URL, and playAdPod starts from a pod's first ad; each
 * creates a handle from adLoader and passes its playback to playBlock. playBlock waits until the
 * stream reaches the block's start, takes the adBreakTracker lock, and runs playback under a
 * timeout that ends at the block's end time. The inherited holder is cleared after playback, and
 * reset clears it too, along with replacing midrollChannel. playFiller loops filler ads on its
 * own.
 */
package valvovia

import com.google.ads.interactivemedia.v3.api.Ad as AdImpl
import valvovia.AdEventKind as AdEventType
import com.zenrorio.phoenix.core.drm.DrmInfo
import nsk.ads.sdk.library.configurator.net.download.downloaders.parent.BaseDownloader
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlin.random.nextUInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class MidrollController(
    timestamp: StateHolder,
    val timestampState: StateHolder,
    val adBreakTracker: AdBreakTracker,
    val adLoader: AdRequestFactory,
    val adRequestFactory: MidrollConfig,
    val fillerUrl: String?,
    val adEventSink: AdEventSink,
) : TimestampHolder(timestamp) {

    /**
     * Unbounded queue; reset cancels it and swaps in a new one, so any code still holding the old
     * reference sees a cancelled channel.
     */
    var midrollChannel: Channel<Any> = Channel(Channel.UNLIMITED)

    /** The stream the mid-rolls belong to (its tasks' log tag). */
    var streamUrl: Any? = null

    suspend fun playMidrolls() {
        try {
            coroutineScope(ControllerBlock(this, null, 22))
        } catch (e: CancellationException) {
            // Rethrown after logging so cancellation still reaches the caller's scope.
            AdsLogger.warn(TAG, "Cancelled playing mid-rolls", null)
            throw e
        }
    }

    suspend fun playBlock(midrollBlock: MidRoll, block: suspend () -> Unit) {
        val timestamp = holder as StateHolder
        waitForStartTime(midrollBlock)
        // If another party holds the lock for this block, playback is skipped entirely and the
        // holder is left untouched.
        if (!adBreakTracker.tryLock(midrollBlock)) {
            return
        }
        try {
            try {
                // Budget is stream time left until endTime, floored at zero; e.g. timestamp
                // 10:00:00 and endTime 10:00:30 give 30 s, while a past endTime gives zero and
                // times out at once.
                withTimeout(millisUntil(midrollBlock.endTime)) { block() }
                AdsLogger.debug(TAG, "Finished playing mid-roll")
                timestamp.update(null)
            } catch (e: TimeoutCancellationException) {
                AdsLogger.debug(TAG, "Mid-roll block time elapsed")
                timestamp.update(null)
            }
        } finally {
            // Unlock only while still held, so a lock that is no longer held is not unlocked
            // again; this runs on every exit path.
            if (adBreakTracker.holdsLock(midrollBlock)) {
                adBreakTracker.unlock(midrollBlock)
            }
        }
    }

    suspend fun playFiller() {
        val fillerUrl = this.fillerUrl
        if (fillerUrl.isNullOrBlank()) {
            return
        }
        AdsLogger.debug(TAG, "Filler starting")
        // A fresh handle per filler ad; the loop ends only when an ad fails to play or an
        // exception escapes.
        while (true) {
            val handle = adLoader.create(fillerUrl, AdPosition.Midroll)
            try {
                playAd(handle)
                if (!handle.played) {
                    AdsLogger.warn(TAG, "Filler failed to play, stopping", null)
                    return
                }
            } catch (e: CancellationException) {
                // Close out the ad that was interrupted mid-playback
                val ad: AdImpl? = handle.currentAd()
                // An ad cut off by cancellation still gets a Complete event before the exception
                // is rethrown.
                if (ad != null) {
                    AdsLogger.debug(ImaAdsController.TAG, "Emitting COMPLETE for interrupted filler ad")
                    handle.eventSink.emit(handle.eventFactory.create(AdEventType.Complete, ad, null))
                }
                throw e
            } finally {
                // Runs on every exit path, including the early return.
                handle.release()
            }
        }
    }

    suspend fun playMidroll(midrollBlock: StreamMidRoll, mid: MidRoll) {
        val config = adRequestFactory as MidrollConfigImpl
        // playoutId carries the block duration in whole seconds, truncated; 90.5 s becomes 90.
        val midrollUrl = config.urlBuilder.buildUrl(
            midrollBlock.adTagUrl,
            RequestParamsContainer(
                adType = BannerType.MidrollBanner,
                languageCode = DrmInfo.languageCode(),
                profileId = config.userState.profile?.profileId,
                eventId = midrollBlock.eventId,
                customReferenceId = config.targeting,
                externalRequestId = DrmInfo.requestId(),
                playoutId = mid.duration.toLong(DurationUnit.SECONDS),
                extraAdTags = null,
            )
        )
        AdsLogger.debug(TAG, "ADS midroll URL = $midrollUrl")
        val handle = adLoader.create(
            midrollUrl,
            AdPosition.Midroll,
            mid.duration,
            MidrollCallback(13, this, mid)
        )
        try {
            playBlock(mid, MidrollPlayBlock(this, handle, mid, null, 0))
        } finally {
            // Released even when playBlock skipped playback because the lock was taken.
            handle.release()
        }
    }

    suspend fun playAdPod(pod: AdPod, mid: MidRoll) {
        val list = pod.ads
        // An empty pod creates no handle and plays nothing.
        if (list.isEmpty()) {
            return
        }
        val progress = PodProgress(0.toByte(), 9)
        // Random unsigned 32-bit value as a decimal string, shared by the handle and the pod's
        // play block.
        val unsignedString = Random.nextUInt().toString()
        val handle = adLoader.createForAd(
            ad = list.first(),
            midroll = AdPosition.Midroll,
            adInstanceKey = progress,
            text = unsignedString,
            text2 = pod.duration,
            timestamp = mid.endTime,
            isVisible = true
        )
        try {
            playBlock(mid, AdPodPlayBlock(list, this, handle, pod, mid, progress, unsignedString, null))
        } finally {
            handle.release()
        }
    }

    fun millisUntil(instant: Instant): Duration {
        // Falls back to wall-clock time when the stream timestamp is unknown; e.g. state 12:00:10
        // with target 12:00:00 gives −10000 ms, clamped to zero.
        val instant2 = (timestampState.value as Instant?) ?: Instant.now()
        return (instant.toEpochMilli() - instant2.toEpochMilli())
            .toDuration(DurationUnit.MILLISECONDS)
            .coerceAtLeast(Duration.ZERO)
    }

    fun reset() {
        AdsLogger.debug(TAG, "reset() called")
        (holder as StateHolder).update(null)
        midrollChannel.cancel(null)
        midrollChannel = Channel(Channel.UNLIMITED)
    }

    suspend fun waitForStartTime(mid: MidRoll) {
        // Returns at once when the known timestamp is at or past startTime; otherwise it suspends
        // until the first state value that MidrollStartPredicate accepts.
        val value = timestampState.value as Instant?
        if (value != null && value.compareTo(mid.startTime) >= 0) {
            return
        }
        AdsLogger.debug(TAG, "Waiting until we reach mid-roll's start time")
        val reached = StateFlowAdapter(timestampState, 9).first(MidrollStartPredicate(mid, null, 13))
        AdsLogger.debug(TAG, "Reached stream timestamp $reached")
    }

    companion object {
        @JvmField
        val TAG: String? = MidrollController::class.simpleName

        @JvmStatic
        fun formatTimestamp(date: Instant, instant: Instant?): String {
            return if (instant != null) {
                val millis = (date.toEpochMilli() - instant.toEpochMilli())
                    .toDuration(DurationUnit.MILLISECONDS)
                "$date ($millis from now)"
            } else {
                "$date (current stream timestamp is unknown)"
            }
        }
    }
}
