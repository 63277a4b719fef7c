package regauth

import valvovia.AnalyticsTracker

/** Sends the registration and sign-in funnel's events to the app's statistics tracker. */
class RegAuthStatisticsManager(private val tracker: AnalyticsTracker) {
    fun sendEvent(action: RegAuthEvent) {
        tracker.trackEvent(action.eventName, emptyMap())
    }
}
