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

    /** A screen was shown; [params] may add what it shows. */
    fun trackScreen(screen: ScreenName, params: Map<String, Value>?) {
        sendEvent(screen.name, params ?: emptyMap())
    }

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
