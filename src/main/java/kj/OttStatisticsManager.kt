package kj

import valvovia.AnalyticsTracker

/** Sends the TV screens' statistics events to the app's statistics tracker (service "ott"). */
class OttStatisticsManager(private val tracker: AnalyticsTracker) {
    /** A TV screen was opened; [eventName] is its event (e.g. UiTvScreenShown). */
    fun sendScreenOpened(eventName: String) {
        tracker.trackEvent(eventName, emptyMap())
    }
}
