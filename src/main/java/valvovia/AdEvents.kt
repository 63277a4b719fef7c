package valvovia

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdError
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * What happened to an ad of the IMA ad session, in the order the ads statistics
 * (AdsEventsCollector) reads them: the request and its failure, the VAST viewing events, the
 * load of the ad and of its creative.
 */
enum class AdEventKind {
    LinearAdLoadingStarted, LinearAdLoadingFailed, Start, Midpoint, FirstQuartile, ThirdQuartile, Complete, Skip,
    Pause, Resume, Error, Mute, Unmute, Impression, ClickTracking, Loaded, CreativeLoaded,
}

/** An ad event of the statistics (the IMA session's AdData, the VAST loader's Vitrine). */
interface VitrineInfo {
    val event: AdEventKind
    val campaignId: String?
    val bannerId: String?
    val adPosition: AdPosition
}

/** Which break of the content an ad plays in. */
enum class AdPosition { Preroll, Midroll, Postroll }

/**
 * Makes the statistics event of an IMA ad: [cuePoints] are the ad session's break times (the
 * pod index picks the ad's one), [adPosition] the kind of the session's breaks.
 */
class AdEventMapper(private val cuePoints: () -> List<Float>?, private val adPosition: AdPosition) {
    fun map(kind: AdEventKind, ad: Ad?, error: AdError?): AdData {
        val pod = ad?.adPodInfo
        return AdData(
            event = kind,
            campaignId = ad?.creativeId,
            bannerId = ad?.adId,
            errorCode = error?.errorCodeNumber,
            sequence = pod?.adPosition,
            position = pod?.let { cuePoints()?.getOrNull(it.podIndex)?.toInt()?.toString() },
            adPosition = adPosition,
        )
    }

    operator fun invoke(kind: AdEventKind, ad: Ad?, error: AdError?): AdData = map(kind, ad, error)

    fun createEvent(kind: AdEventKind, ad: Ad?, error: AdError?): AdData = map(kind, ad, error)

    fun create(kind: AdEventKind, ad: Ad?, error: AdError?): AdData = map(kind, ad, error)
}

/** How long an IMA ad plays. */
internal fun durationOf(ad: Ad): Duration = ad.duration.seconds
