/*
 * Maps each RegAuthEvent to one tracker call under its eventName: plain events carry no
 * attributes, error events carry the error's text and code.
 */
package regauth

import valvovia.AnalyticsTracker
import valvovia.AnalyticsValue

/** Sends the registration and sign-in funnel's events to the app's statistics tracker. */
class RegAuthStatisticsManager(private val tracker: AnalyticsTracker) {
    fun sendEvent(action: RegAuthEvent) {
        tracker.trackEvent(action.eventName, emptyMap())
    }

    /**
     * A null code gives a null pair that listOfNotNull drops, so Error("x", null) sends only
     * error_text.
     */
    fun sendEventWithData(action: RegAuthEvent, data: RegAuthEventData) = when (data) {
        is RegAuthEventData.Error -> tracker.trackEvent(action.eventName, listOfNotNull(
            "error_text" to AnalyticsValue.stringValue(data.message),
            data.code?.let { "error_code" to AnalyticsValue.numberValue(it) },
        ).toMap())
    }
}
