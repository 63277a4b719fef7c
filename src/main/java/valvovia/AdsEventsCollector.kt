/*
 * Routes each value that AdsPresenter collects to one handler, chosen by the fixed kind given at
 * construction, after casting the value to the type that handler expects. Most handlers read a
 * controller from the presenter and do nothing when that controller is null. Vitrine and TVIS
 * events become analytics calls with ordered attribute maps. Other kinds toggle view visibility,
 * forward values to fetcher or subtitle callbacks, log, or clear the presenter's last player
 * error. Viewing time for vitrine events is derived from adPlaybackTime and adPlaybackTimeOffset
 * on the audio track controller, which the vitrine handler also moves or resets after each report.
 */
package valvovia

import android.view.View
import com.google.protobuf.Value
import java.time.Instant
import kotlin.time.DurationUnit
import valvovia.AdPlaybackSession as PlaybackSession
import valvovia.AdVideoEvent as PlayerEvent
import valvovia.Logger as AppUtils2

/**
 * Handles the values collected by [AdsPresenter]; [kind] selects the handler.
 */
internal class AdsEventsCollector<T>(
    private val presenter: AdsPresenter,
    private val kind: Int
) : Function1<T, Unit> {

    /**
     * T is erased, so each cast is checked only against the target class: a value of the wrong
     * class fails here with ClassCastException, while for kind 5 only List is checked and a wrong
     * element type fails later, when the element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: T) {
        when (kind) {
            0 ->
                collectVitrineEvent(p1 as VitrineInfo)

            1 ->
                collectTvisEvent(p1 as TvisEvent)

            2 ->
                collectMidrollUnderfill(p1 as UnderfillEvent)

            3 ->
                connectActiveAdsSdkListener(p1 as PlaybackSession?)

            4 ->
                connectPlayingAdsState(p1 as DetailsItem)

            5 ->
                connectSkipDurations(p1 as List<Duration2>)

            6 ->
                connectLongBufferingListener(p1 as BufferingEvent)

            7 ->
                connectVideoStartPauseListener(p1 as PlayerEvent)

            8 ->
                resetLastPlayerError(p1 as PlaybackState?)

            9 ->
                connectDetailsInstant(p1 as Instant?)

            // Kind 10 is the last explicit case; every other kind, including negative ones, falls
            // to else and is treated as an ad URL click.
            10 ->
                handleEvent(p1 as PlaybackState?)

            else ->
                connectUrlClick(p1 as AdUrlClick)
        }
    }

    /**
     * Viewing time is computed before reporting so the event carries time up to this point, and
     * the reference is updated only afterwards. Example: adPlaybackTime 30s with offset 12s gives
     * contentTime 18s; an offset of 40s would give minus 10s, which is clamped to zero; a null
     * adPlaybackTime gives zero.
     */
    private fun collectVitrineEvent(data: VitrineInfo) {
        presenter.audioTrackController?.let { processor ->
            val analytics = processor.config
            val position = processor.repository
            val bannerKind = processor.mapper
            val contentId = processor.lazyHelper.value.contentId()

            // Ad viewing time counted from the last reset point, never negative.
            val contentTime = processor.adPlaybackTime?.let {
                (it - processor.adPlaybackTimeOffset).coerceAtLeast(Duration2.ZERO)
            } ?: Duration2.ZERO

            collectVitrineEvent(data, analytics, position, bannerKind, contentId, contentTime)

            // Reset or move the viewing time reference depending on the event.
            when (data.event.ordinal) {
                // In the ordinal table of the overload below, 6, 7 and 10 map to VastComplete,
                // VastSkip and VastError, so viewing time starts again from nothing for the next
                // ad.
                6, 7, 10 -> {
                    processor.adPlaybackTime = null
                    processor.adPlaybackTimeOffset = Duration2.ZERO
                }

                // Ordinal 14 maps to VastClicked, so later events count viewing time from the
                // click; with no playback time yet the offset becomes zero.
                14 ->
                    processor.adPlaybackTimeOffset = processor.adPlaybackTime ?: Duration2.ZERO
            }
        }
    }

    /**
     * Sends one analytics event per TVIS event, named after the matching TvisEventType entry.
     */
    private fun collectTvisEvent(data: TvisEvent) {
        presenter.audioTrackController?.let { processor ->
            val analytics = processor.config
            val contentId = processor.lazyHelper.value.contentId()

            // This when has no else, so these five types cover every TvisEvent and a new subtype
            // must be added here.
            val eventName = when (data) {
                is TvisRequestedEvent ->
                    TvisEventType.TvisRequested.name

                is TvisStartEvent ->
                    TvisEventType.TvisStart.name

                is TvisEndEvent ->
                    TvisEventType.TvisEnd.name

                is TvisExpandEvent ->
                    TvisEventType.TvisExpand.name

                is TvisErrorEvent ->
                    TvisEventType.TvisError.name
            }
            // Only the error subtype carries text, and the attribute is added only when that text
            // is not null.
            val errorText = (data as? TvisErrorEvent)?.errorText

            val attrs = LinkedHashMap<String, Value>()
            attrs["contentId"] = contentId.analyticsValue()
            if (errorText != null) {
                attrs["errorText"] = errorText.analyticsValue()
            }
            analytics.track(eventName, attrs)
        }
    }

    /**
     * Sends nothing unless the content id is not blank and the remaining time converts to more
     * than zero seconds, so a remainder that converts to zero seconds is dropped.
     */
    private fun collectMidrollUnderfill(data: UnderfillEvent) {
        presenter.audioTrackController?.let { processor ->
            val remaining = data.remaining
            val analytics = processor.config
            val contentId = processor.lazyHelper.value.contentId()
            val placeName = processor.repository
            val placeType = processor.mapper

            if (contentId.isNotBlank() && remaining.toLong(DurationUnit.SECONDS) > 0) {
                mapOf(
                    "contentId" to contentId.analyticsValue(),
                    "placeName" to placeName.code.analyticsValue(),
                    "placeType" to placeType.code.analyticsValue(),
                    "remainingSec" to remaining.toLong(DurationUnit.SECONDS).analyticsValue(),
                ).let { analytics.track("MidrollUnderfill", it) }
            }
        }
    }

    private fun connectActiveAdsSdkListener(activeAdsSdk: PlaybackSession?) {
        AppUtils2.logInfo(
            this.presenter.tag,
            "connectActiveAdsSdkListener: active ads sdk = $activeAdsSdk"
        )
        // The loading view is visible only while no session is active.
        this.presenter.loadingView?.visibility = if (activeAdsSdk == null) View.VISIBLE else View.GONE
        // The surface and container are shown only for their matching session class; any other
        // session class, or null, hides both.
        this.presenter.adsSurfaceViewState.value?.visibility = if (activeAdsSdk is ImaAdsController) View.VISIBLE else View.GONE
        this.presenter.vitrineAdsContainer?.visibility = if (activeAdsSdk is AdsRenderer) View.VISIBLE else View.GONE
    }

    private fun connectPlayingAdsState(playingAdsState: DetailsItem) {
        AppUtils2.logInfo(
            this.presenter.tag,
            "connectActiveAdsSdkListener: playingAdsState = $playingAdsState"
        )

        // The state is passed through unchanged to secondaryFetcher; nothing happens without an
        // audio track controller.
        presenter.audioTrackController?.let { processor ->
            processor.secondaryFetcher.invoke(playingAdsState)
        }
    }

    private fun connectSkipDurations(skipDurations: List<Duration2>) {
        presenter.audioTrackController?.let { processor ->
            val skipSeconds = skipDurations.map { it.toLong(DurationUnit.SECONDS) }
            processor.primaryFetcher.invoke(skipSeconds)
        }
    }

    private fun connectLongBufferingListener(bufferingEvent: BufferingEvent) {
        when (bufferingEvent) {
            is SlowInternetStarted -> {
                AppUtils2.logInfo(
                    this.presenter.tag,
                    "connectLongBufferingListener: calling onSlowInternetStarted()"
                )
                // The flag from the start event is passed through; with no subtitle controller the
                // event is only logged.
                this.presenter.subtitleController?.let {
                    it.slowInternetListener().onSlowInternetStarted(bufferingEvent.flag)
                }
            }

            SlowInternetStopped -> {
                AppUtils2.logInfo(
                    this.presenter.tag,
                    "connectLongBufferingListener: calling onSlowInternetStopped"
                )
                this.presenter.subtitleController?.let {
                    it.slowInternetListener().onSlowInternetStopped()
                }
            }
        }
    }

    /**
     * Both branches only log; the playback state is not acted on.
     */
    private fun connectVideoStartPauseListener(playerState: PlayerEvent) {
        when (playerState) {
            PlayerEvent.Started ->
                AppUtils2.logInfo(
                    this.presenter.tag,
                    "connectVideoStartPauseListener: ads video started"
                )

            PlayerEvent.Paused ->
                AppUtils2.logInfo(
                    this.presenter.tag,
                    "connectVideoStartPauseListener: ads video paused"
                )
        }
    }

    private fun resetLastPlayerError(playerState: PlaybackState?) {
        // The received state is ignored; every emission clears the stored error, whatever its
        // value.
        presenter.lastPlayerError = null
    }

    private fun connectDetailsInstant(instant: Instant?) {
        presenter.subtitleController?.let { processor ->
            if (instant != null) {
                processor.onInstantChanged.invoke(instant)
            } else {
                processor.onInstantCleared.invoke()
            }
        }
    }

    private fun handleEvent(playerState: PlaybackState?) {
        // Null states are forwarded as they are.
        presenter.detailsActivity?.handleEvent(playerState)
    }

    private fun connectUrlClick(adUrlClick: AdUrlClick) {
        // Nothing is forwarded when the controller or its fallbackFetcher is null.
        presenter.audioTrackController?.fallbackFetcher?.invoke(adUrlClick)
    }

    /**
     * Request-stage ordinals 0 and 1 of AdData and Vitrine are handled first and return early; the
     * rest map to a VastTrackingEvent and are sent with shared attributes plus type-specific ones.
     */
    private fun collectVitrineEvent(
        data: VitrineInfo,
        analytics: AnalyticsSender,
        position: FusedBannerPosition,
        bannerKind: BannerKind,
        contentId: String,
        contentTime: Duration2
    ) {
        val placeName = position.code
        val placeType = bannerKind.code

        // Request stage events are sent on their own, without VAST attributes.
        when (data) {
            is AdData -> when (data.event.ordinal) {
                // Sent for every banner kind, unlike the TV-only request events below.
                0 -> {
                    val attrs = LinkedHashMap<String, Value>()
                    attrs["contentId"] = contentId.analyticsValue()
                    attrs["placeName"] = placeName.analyticsValue()
                    attrs["placeType"] = placeType.analyticsValue()
                    analytics.track("DataLoadInitiated", attrs)
                    return
                }

                1 -> {
                    // Only TV banners report this error; other kinds send nothing for this event.
                    if (bannerKind == BannerKind.TvBannerType) {
                        mapOf(
                            "contentId" to contentId.analyticsValue(),
                            "adPosition" to data.adPosition.analyticsValue(),
                        ).let { analytics.track("AdRequestError", it) }
                    }
                    return
                }
            }

            is Vitrine -> when (data.event.ordinal) {
                0 -> {
                    if (bannerKind == BannerKind.TvBannerType) {
                        val attrs = LinkedHashMap<String, Value>()
                        attrs["contentId"] = contentId.analyticsValue()
                        attrs["adPosition"] = data.adPosition.analyticsValue()
                        attrs["adRequestNum"] = data.adRequestNum.analyticsValue()
                        data.vastUrl?.let { attrs["vastUrl"] = it.analyticsValue() }
                        analytics.track("AdRequested", attrs)
                    }
                    return
                }

                // The second request-stage event of a Vitrine is not reported at all.
                1 ->
                    return
            }
        }

        // Ordinals 0 and 1 can only reach here for a VitrineInfo that is neither AdData nor
        // Vitrine; null ends the call without sending, and any ordinal above 16 throws.
        val trackingEvent = when (data.event.ordinal) {
            0, 1 -> null
            2 -> VastTrackingEvent.VastStart
            3 -> VastTrackingEvent.VastMidpoint
            4 -> VastTrackingEvent.VastFirstQuartile
            5 -> VastTrackingEvent.VastThirdQuartile
            6 -> VastTrackingEvent.VastComplete
            7 -> VastTrackingEvent.VastSkip
            8 -> VastTrackingEvent.VastPause
            9 -> VastTrackingEvent.VastResume
            10 -> VastTrackingEvent.VastError
            11 -> VastTrackingEvent.VastMute
            12 -> VastTrackingEvent.VastUnmute
            13 -> VastTrackingEvent.VastImpression
            14 -> VastTrackingEvent.VastClicked
            15 -> VastTrackingEvent.VastLoaded
            16 -> VastTrackingEvent.VastCreativeLoaded
            else -> throw NoWhenBranchMatchedException()
        } ?: return

        val isTv = bannerKind == BannerKind.TvBannerType
        val isVod = bannerKind == BannerKind.VodBannerType

        // LinkedHashMap keeps insertion order, so attributes are sent in the order they are put.
        val attrs = LinkedHashMap<String, Value>()
        attrs["placeName"] = placeName.analyticsValue()
        attrs["placeType"] = placeType.analyticsValue()
        attrs["contentId"] = contentId.analyticsValue()
        data.campaignId?.let { attrs["campaignId"] = it.analyticsValue() }
        data.bannerId?.let { attrs["bannerId"] = it.analyticsValue() }

        when (data) {
            is AdData -> {
                data.sequence?.let { attrs["sequence"] = it.analyticsValue() }
                if (data.event == AdEventKind.Error) {
                    // An AdData error without its own code is reported with 900.
                    attrs["errorCode"] = (data.errorCode ?: 900).analyticsValue()
                }
                // Position is attached only for VOD banners.
                if (isVod) {
                    data.position?.let { attrs["position"] = it.analyticsValue() }
                }
            }

            is Vitrine -> {
                val event = data.event
                if (event == AdEventKind.Loaded) {
                    // The flag is sent as 1 or 0, and omitted when unknown.
                    val isNoBannerValue = when (data.isNoBanner) {
                        true -> 1.analyticsValue()
                        false -> 0.analyticsValue()
                        null -> null
                    }
                    if (isNoBannerValue != null) {
                        attrs["isNobanner"] = isNoBannerValue
                    }
                }
                if (event == AdEventKind.Error) {
                    data.errorCode?.let { attrs["errorCode"] = it.analyticsValue() }
                    data.errorText?.let { attrs["errorText"] = it.analyticsValue() }
                }
                // Which events carry request, creative, position or viewing-time attributes is set
                // by the kind sets in VastViewingEventAttrs.
                if (event in VastViewingEventAttrs.requestEventKinds) {
                    attrs["adRequestNum"] = data.adRequestNum.analyticsValue()
                    data.vastUrl?.let { attrs["vastUrl"] = it.analyticsValue() }
                }
                if (event in VastViewingEventAttrs.creativeEventKinds) {
                    attrs["creativeNum"] = data.creativeNum.analyticsValue()
                    data.creativeSrcUrl?.let { attrs["creativeSrcUrl"] = it.analyticsValue() }
                    data.creativeSrcType?.let { attrs["creativeSrcType"] = it.analyticsValue() }
                }
            }
        }

        if (isTv && data.event in VastViewingEventAttrs.adPositionEventKinds) {
            attrs["adPosition"] = data.adPosition.analyticsValue()
        }
        if (isTv && data.event in VastViewingEventAttrs.viewingTimeEventKinds) {
            // Uses the viewing time computed by the caller, converted to seconds, and only for TV
            // banners.
            attrs["adViewingTime"] = contentTime.toLong(DurationUnit.SECONDS).analyticsValue()
        }
        // The event name is the string form of the tracking enum.
        analytics.track(trackingEvent.toString(), attrs)

        // A started creative is also reported as viewed, without the ad position.
        if (data is AdData && data.event == AdEventKind.Start) {
            // Map minus builds a new map, so the main event above keeps adPosition and only this
            // second, later event omits it.
            analytics.track("VastCreativeView", attrs - "adPosition")
        }
    }
}
