/*
 * Each public method pairs a fixed event name, or one taken from a feed or IPTV event type, with
 * an event object. All of them funnel into the private send, which turns the event's attribute map
 * into tracker values. The one exception is the screen-opened call, which passes its name with an
 * empty map.
 */
package kj

import valvovia.AnalyticsTracker
import valvovia.AnalyticsValue
import valvovia.FeedType
import valvovia.IptvEventType
import kj.StatisticsEvents.Event

/** Sends the TV screens' statistics events to the app's statistics tracker (service "ott"). */
class OttStatisticsManager(private val tracker: AnalyticsTracker) {
    /** A TV screen was opened; [eventName] is its event (e.g. UiTvScreenShown). */
    fun sendScreenOpened(eventName: String) {
        tracker.trackEvent(eventName, emptyMap())
    }

    // The live player's statistics of TvStreamingMonitoringViewModel, each one named event.
    fun sendChannelSelected(event: StatisticsEvents.ChannelSelectedEvent) = send("ChannelSelected", event)

    fun sendChannelScreen(event: StatisticsEvents.ChannelScreenEvent) = send("UiChannelScreenShown", event)

    fun sendError(event: StatisticsEvents.ErrorEvent) = send("ErrorWatchStopped", event)

    fun sendPlaybackStart(event: StatisticsEvents.PlaybackStartEvent) = send("PlaybackStarted", event)

    fun sendSearchQuery(event: StatisticsEvents.SearchQueryEvent) = send("SearchQuery", event)

    fun sendFeedOpened(event: StatisticsEvents.FeedOpenEvent) = send("UiChannelsFeedShown", event)

    /**
     * The name comes from the feed type's value, so one FeedEvent shape serves every feed event
     * name.
     */
    fun sendFeed(type: FeedType, event: StatisticsEvents.FeedEvent) = send(type.value, event)

    fun sendViewEvent(type: IptvEventType, viewEvent: StatisticsEvents.ViewEvent) = send(type.key, viewEvent)

    fun sendPlayback(event: StatisticsEvents.PlaybackEvent) = send("CatchUpWatched", event)

    fun sendLiveChannel(event: StatisticsEvents.ChannelEvent) = send("ChannelWatched", event)

    fun sendPlaybackPosition(event: StatisticsEvents.PlaybackEvent) = send("ShowPlaybackPosition", event)

    fun sendShowSelected(event: StatisticsEvents.ChannelEvent) = send("ShowSelected", event)

    fun sendShowProgress(event: StatisticsEvents.PlaybackEvent) = send("ShowProgress", event)

    /** The older programme card's start of a programme. */
    fun sendEvent(event: StatisticsEvents.EventStart) = send("EventStart", event)

    /**
     * Numbers pass as number values, booleans as the numbers 1 or 0, and anything else as its
     * toString text; for example, isOnline true becomes 1, while a showId of "42" stays a string.
     */
    private fun send(eventName: String, event: Event) = tracker.trackEvent(eventName, event.values
        .mapNotNull { (k, v) -> when (v) {
            is Number -> k to AnalyticsValue.numberValue(v)
            is Boolean -> k to AnalyticsValue.numberValue(if (v) 1 else 0)
            // A null attribute yields no pair, and mapNotNull then leaves its key out of the map.
            null -> null
            else -> k to AnalyticsValue.stringValue(v.toString())
        } }.toMap())
}
