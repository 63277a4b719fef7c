package promotionstatistics

import valvovia.AnalyticsTracker

/** The promotions screen's statistics events, each with its event name. */
enum class PromotionEvent(val eventName: String) {
    PROMOTIONS_SCREEN("UiPromotionScreenShown"),
}

/** Sends the promotions screen's statistics events to the app's statistics tracker. */
class PromotionStatisticsManager(private val tracker: AnalyticsTracker) {
    fun sendEvent(event: PromotionEvent) = tracker.trackEvent(event.eventName, emptyMap())
}
