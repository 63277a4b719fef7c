package analytics

import org.koin.core.context.GlobalContext
import valvovia.AnalyticsTracker
import valvovia.AnalyticsValue

/** The start's statistics events (the older splash's first start), sent through the app's [AnalyticsTracker]. */
object EventTracker {
    enum class Event(val eventName: String) {
        FIRST_START("FirstStart"),
    }

    fun track(event: Event, params: Map<String, String>) =
        GlobalContext.get().get<AnalyticsTracker>().logEvent(event.eventName, params.mapValues { AnalyticsValue.ofString(it.value) })
}
