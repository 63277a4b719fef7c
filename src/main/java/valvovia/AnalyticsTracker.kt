package valvovia

import com.google.protobuf.Value

/**
 * The app's general statistics tracker (service "ott"): screens and view models log named events
 * with their parameters ([logEvent]); each goes to the Providence event server through the
 * [EventsRepository].
 */
open class AnalyticsTracker(
    repository: EventsRepository,
    context: AnalyticsContext,
) : Analytics(repository, context) {
    override fun getServiceType(): String = "ott"

    fun logEvent(eventName: String, params: Map<String, Value>) {
        sendEvent(eventName, params)
    }

    fun trackEvent(eventName: String, params: Map<String, Value>) {
        sendEvent(eventName, params)
    }

    /** A target action button ([tier]) of a content card was pressed on [screen]. */
    fun trackTargetAction(tier: ContentTier?, screen: AnalyticsScreen, action: String?, contentCode: String?, value: String?) =
        sendEvent("TargetActionButtonPressed", mapOf("tier" to tier?.code, "screen" to screen.name, "action" to action, "content" to contentCode, "value" to value)
            .mapValues { Value.newBuilder().setStringValue(it.value.orEmpty()).build() })

    /** A screen was shown; [params] may add what it shows. */
    fun trackScreen(screen: ScreenName, params: Map<String, Value>?) {
        sendEvent(screen.name, params ?: emptyMap())
    }

    fun trackScreen(screen: StatisticsScreen) = sendEvent(screen.name, emptyMap())

    /** A UI event with the fields [event] sets (metadataId is sent as titleId, place as source). */
    fun trackUiEvent(uiEvent: UiStatisticsEvent, event: UiEventParams) = sendEvent(uiEvent.eventName, buildMap {
        listOf("titleId" to event.metadataId, "contentId" to event.contentId, "source" to event.place.name,
            "action" to event.action, "personID" to event.personId, "position" to event.personPostId,
            "collectionName" to event.collectionName, "subtitlesLanguage" to event.subtitlesLanguage,
            "oldSubtitlesLanguage" to event.oldSubtitlesLanguage, "sourceName" to event.sourceName,
            "oldQuality" to event.oldQuality, "quality" to event.quality, "oldVoiceLanguage" to event.oldVoiceLanguage,
            "voiceLanguage" to event.voiceLanguage).forEach { (k, v) -> if (v != null) put(k, AnalyticsValue.ofString(v)) }
        event.timelineChangedFrom?.let { put("timelineChangedFrom", AnalyticsValue.ofLong(it)) }
        event.timelineChangedTo?.let { put("timelineChangedTo", AnalyticsValue.ofLong(it)) }
    })

    fun track(eventName: String, params: Map<String, Value>) {
        sendEvent(eventName, params)
    }

    fun trackScreenShown(screen: AnalyticsScreen) = sendEvent("${screen.name}Shown", emptyMap())

    fun trackScreenHidden(screen: AnalyticsScreen) = sendEvent("${screen.name}Hidden", emptyMap())
}

/** A content card [contentId] was clicked on [screen]. */
fun AnalyticsTracker.trackContentClick(contentId: String, screen: ContentScreen) =
    trackEvent("ContentClick", mapOf(
        "content_id" to Value.newBuilder().setStringValue(contentId).build(),
        "screen" to Value.newBuilder().setStringValue(screen.name).build(),
    ))
