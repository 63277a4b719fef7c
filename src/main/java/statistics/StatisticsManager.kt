package statistics

import valvovia.AnalyticsTracker
import valvovia.AnalyticsValue
import valvovia.UiEventParams
import valvovia.FeedType
import valvovia.StatisticsScreen
import valvovia.UiStatisticsEvent

/** The screens' statistics events, named as the event server knows them. */
enum class StatisticsEvent(val eventName: String) {
    UI_HOME_SCREEN_SHOWN("UiHomeScreenShown"),
}

/** The collection screens, each reported as shown under its event name. */
enum class OverlayComponent(val eventName: String) {
    COLLECTIONS_CATEGORIES_SCREEN("UiCollectionsScreenShown"),
    COLLECTIONS_FEED_SCREEN("UiCollectionsGridScreenShown"),
    COLLECTION_CONTENT_SCREEN("UiCollectionContentScreenShown"),
}

/** The collection screens' button events. */
enum class EventName(val eventName: String) {
    BACK_BUTTON_PRESSED("UiBackButtonPressed"),
    COLLECTION_PRESSED("UiCollectionPressed"),
    MORE_BUTTON_PRESSED("UiMoreButtonPressed"),
}

/** What a collection statistics event carries; fields without a value are not sent. */
sealed class ResultExtractor {
    /** A button on [place] (sent as its number), about a collection and where it stood. */
    data class Event(
        val place: Place,
        val collectionName: String? = null,
        val position: Int? = null,
        val feedName: String? = null,
        val feedPosition: Int? = null,
    ) : ResultExtractor() {
        enum class Place { BANNER, COLLECTION_FEED }
    }

    /** The collection [name] opened, at [position] of its row. */
    data class CollectionContent(val name: String, val position: Int) : ResultExtractor()
}

/** Sends the screens' statistics events to the app's statistics tracker (Providence). */
class StatisticsManager(private val tracker: AnalyticsTracker) {
    fun sendEvent(action: StatisticsEvent) {
        tracker.trackEvent(action.eventName, emptyMap())
    }

    fun sendEvent(eventName: EventName, event: ResultExtractor.Event) = tracker.trackEvent(eventName.eventName, listOfNotNull(
        "source" to AnalyticsValue.numberValue(event.place.ordinal + 1),
        event.collectionName?.let { "collectionName" to AnalyticsValue.stringValue(it) },
        event.position?.let { "position" to AnalyticsValue.numberValue(it) },
        event.feedName?.let { "feedName" to AnalyticsValue.stringValue(it) },
        event.feedPosition?.let { "feedPosition" to AnalyticsValue.numberValue(it) },
    ).toMap())

    fun sendScreen(screen: OverlayComponent, content: ResultExtractor.CollectionContent? = null) = tracker.trackEvent(
        screen.eventName,
        content?.let { mapOf("collectionName" to AnalyticsValue.stringValue(it.name), "position" to AnalyticsValue.numberValue(it.position)) } ?: emptyMap(),
    )

    // The playback statistics of VodMonitoringViewModel, each one named event with its parameters.
    fun sendEvent(event: UiStatisticsEvent, params: UiEventParams) = tracker.trackUiEvent(event, params)

    fun openScreen(source: StatisticsScreen, params: EventPayload? = null) = send(source.name, params)

    fun sendSourcePosition(params: EventPayload.SourcePositionParams) = send("ContentSourcePosition", params)

    fun sendEventLaunched(launchPoint: FeedType, params: EventPayload.SourcePositionParams) = send(launchPoint.value, params)

    fun sendSession(params: EventPayload.SessionParams) = send("ContentWatched", params)

    fun sendError(params: EventPayload.ErrorEventParams) = send("ErrorWatchStopped", params)

    fun sendTarget(params: EventPayload.TargetParams) = send("TargetContent", params)

    fun sendTime(params: EventPayload.TimeParams) = send("VodWatchingTime", params)

    fun sendPlayerPosition(params: EventPayload.PlayerPositionParams) = send("PlayerPosition", params)

    fun sendProgress(params: EventPayload.ProgressParams) = send("VodWatchingCount", params)

    fun sendButtonEvent(event: UiStatisticsEvent, params: EventPayload.ButtonParams) = send(event.eventName, params)

    fun trackContentOpened(params: EventPayload.ButtonParams) = send("ContentOpened", params)

    /** Starts sending the queued events now unless a flush is already running. */
    fun flush() = synchronized(tracker.repository.lock) { tracker.repository.scheduleSend() }

    private fun send(eventName: String, params: EventPayload?) = tracker.trackEvent(eventName, params?.values.orEmpty()
        .mapNotNull { (k, v) -> when (v) {
            is Number -> k to AnalyticsValue.numberValue(v)
            null -> null
            else -> k to AnalyticsValue.stringValue(v.toString())
        } }.toMap())
}
