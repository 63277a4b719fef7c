/*
 * Turns IMA SDK ad events into the player's own ad events and callbacks. Each event is logged
 * first, then dropped if the SDK has already been released. Otherwise it is routed by type to a
 * mapped event for the listener, to ad-break start and end callbacks, or to the shared player
 * flow. Loaded ads are stored by their pod info, and a loaded creative that runs longer than the
 * allowed duration is reported through its own callback.
 */
package valvovia

import com.google.ads.interactivemedia.v3.api.Ad as AdImpl
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent as AdEventData
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdPodInfo as AdPodInfoImpl
import kotlin.reflect.KProperty0
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Обработчик рекламных событий от imaSdk.
 */
internal class ImaAdEventHandler(
    private val adsById: LinkedHashMap<AdPodInfoImpl, AdImpl>,
    private val eventListener: (AdData) -> Unit,
    private val adEventMapper: AdEventMapper,
    private val playerController: MutableStateFlow<Boolean>,
    private val isReleased: KProperty0<Boolean>,
    private val adDurationLimit: Duration?,
    private val getPlayerDuration: () -> Duration?,
    private val onAdComplete: () -> Unit,
    private val onAdLoadedCallback: (AdPodInfoImpl) -> Unit,
    private val onAdBreakStart: () -> Unit,
    private val onAdBreakEnd: () -> Unit,
) : AdEventListener {

    override fun onAdEvent(adEvent: AdEventData) {
        val eventType = adEvent.type
        when (eventType) {
            // Fetch errors log at error level and progress ticks are not logged. Every other type
            // logs at debug level.
            AdEventType.AD_BREAK_FETCH_ERROR -> Logger.logError(TAG, "event = $adEvent")
            AdEventType.AD_PROGRESS -> Unit
            else -> Logger.logDebug(TAG, "event = $adEvent")
        }
        val extras = adEvent.adData ?: emptyMap()
        if (extras.isNotEmpty()) {
            Logger.logDebug(TAG, "extras = $extras")
        }
        // The check runs after logging, so events that arrive after release still show up in the
        // logs.
        if (isReleased.get()) {
            Logger.logError(TAG, "onAdEvent: sdk is already released, ignore $eventType event")
            return
        }
        val ad: AdImpl? = adEvent.ad

        when (eventType) {
            AdEventType.LOADED -> {
                ad?.let {
                    // Keyed by pod info, so a later ad with equal pod info replaces the earlier
                    // one.
                    adsById[ad.adPodInfo] = ad
                }

                // The Loaded event is dispatched before the duration check, so the listener sees
                // it even when the creative is then reported as too long.
                dispatchAdEvent(AdEventKind.Loaded, ad)

                val adDuration = ad?.let { durationOf(it) }

                if (adDurationLimit != null && adDuration != null) {
                    val creativeDuration = adDuration

                    // The first ad in a pod is measured against the fixed limit, and later ads
                    // against the player's current duration. For example, with a 30s limit a 45s
                    // first ad goes to onAdLoadedCallback. If the player duration is null, nothing
                    // happens.
                    val playerDuration =
                        if (ad!!.adPodInfo.adPosition == 1) adDurationLimit
                        else getPlayerDuration()

                    if (playerDuration != null) {
                        if (creativeDuration > playerDuration) {
                            Logger.logInfo(
                                TAG,
                                "LOADED: creative duration $creativeDuration > $playerDuration"
                            )

                            val podInfo = ad.adPodInfo
                            onAdLoadedCallback(podInfo)

                            return
                        }
                    }
                }
            }

            AdEventType.AD_BREAK_FETCH_ERROR -> {
                // An adBreakTime of exactly -1 ends the break. Any other value, including a
                // missing or non-numeric one, starts it.
                when (extras["adBreakTime"]?.toFloatOrNull()) {
                    -1f -> onAdBreakEnd()
                    else -> onAdBreakStart()
                }

            }

            // Both callbacks fire in order, so a start-then-end pair closes the break even if no
            // start was seen before.
            AdEventType.ALL_ADS_COMPLETED -> {
                onAdBreakStart()
                onAdBreakEnd()
            }

            AdEventType.COMPLETED -> {
                dispatchAdEvent(AdEventKind.Complete, ad)
                onAdComplete()
            }

            AdEventType.SKIPPED -> {

                dispatchAdEvent(AdEventKind.Skip, ad)
            }

            AdEventType.LOG -> {
                val type = extras["type"]
                // Only LOG events whose type contains "Error" become errors. Other log events are
                // ignored.
                val isContainsError = type?.contains("Error") == true

                if (isContainsError) {
                    // Only "adLoadError" maps to a load error. Every other error type is treated
                    // as a play error.
                    val errorType = if (extras["type"] == "adLoadError")
                        AdError.AdErrorType.LOAD else AdError.AdErrorType.PLAY

                    val errorCode = extras["errorCode"]

                    val adErrorCode =
                        errorCode?.toIntOrNull() ?: 900

                    val errorMessage = extras["errorMessage"] ?: ""

                    val adError = AdError(errorType, adErrorCode, errorMessage)
                    adError.log()

                    val innerError = extras["innerError"]
                    if (innerError != null) Logger.logError(TAG, "onAdEvent: innerError = $innerError")

                    dispatchAdEvent(AdEventKind.Error, ad, adError)
                }
            }

            AdEventType.STARTED -> {
                dispatchAdEvent(AdEventKind.Start, ad)
            }

            AdEventType.MIDPOINT -> {
                dispatchAdEvent(AdEventKind.Midpoint, ad)
            }

            AdEventType.FIRST_QUARTILE -> {
                dispatchAdEvent(AdEventKind.FirstQuartile, ad)
            }

            AdEventType.THIRD_QUARTILE -> {
                dispatchAdEvent(AdEventKind.ThirdQuartile, ad)
            }

            AdEventType.PAUSED -> {
                dispatchAdEvent(AdEventKind.Pause, ad)
            }

            AdEventType.RESUMED -> {
                dispatchAdEvent(AdEventKind.Resume, ad)
            }

            AdEventType.CONTENT_RESUME_REQUESTED -> {
                onAdBreakStart()
                // false tells the player flow that ad playback no longer holds the content.
                playerController.value = false

            }

            AdEventType.CONTENT_PAUSE_REQUESTED -> {
                playerController.value = true

                // Only a pod with a non-zero index starts a break here. Index 0 and a null ad or
                // pod skip it.
                val isStartWithVmap = ad?.adPodInfo?.podIndex?.let { it != 0 } ?: false
                if (isStartWithVmap) onAdBreakStart()
            }

            else -> {

            }
        }
    }

    private fun AdError.log() {
        Logger.logError(TAG, "onAdEvent: error = $this")
    }

    /**
     * Every listener event is built through the mapper, with an optional error attached.
     */
    private fun dispatchAdEvent(kind: AdEventKind, ad: AdImpl?, error: AdError? = null) {
        eventListener((adEventMapper(kind, ad, error)))
    }

    companion object {

        private val TAG = ImaAdEventHandler::class.simpleName

    }
}
