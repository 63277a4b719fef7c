package statistics

import valvovia.AnalyticsTracker

/** The screens' statistics events, named as the event server knows them. */
enum class StatisticsEvent(val eventName: String) {
    UI_HOME_SCREEN_SHOWN("UiHomeScreenShown"),
}

/** Sends the screens' statistics events to the app's statistics tracker (Providence). */
class StatisticsManager(private val tracker: AnalyticsTracker) {
    fun sendEvent(action: StatisticsEvent) {
        tracker.trackEvent(action.eventName, emptyMap())
    }
}
