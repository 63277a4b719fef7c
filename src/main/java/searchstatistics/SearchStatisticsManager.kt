package searchstatistics

import valvovia.AnalyticsTracker
import valvovia.AnalyticsValue
import valvovia.SearchStatisticsEvent

/** The screen a search was opened from, sent as the number [value]. */
enum class SearchSource(val value: Int) {
    MAIN_SCREEN(1), CHANNEL_SCREEN(2), VOD_SCREEN(3), KIDS_SCREEN(4), PROMOTIONS_SCREEN(5),
}

/** What a search statistics event carries. */
sealed class SearchEventData {
    /** A result card pressed: its content, channel triplet and show, or person, or title. */
    data class Banner(
        val contentId: String? = null,
        val sntId: String? = null,
        val showId: String? = null,
        val personId: String? = null,
        val titleId: String? = null,
    ) : SearchEventData()

    data class Query(val query: String) : SearchEventData()

    /** The search was opened from the screen of [source] (a [SearchSource] value). */
    data class Source(val source: Int) : SearchEventData()

    /** The search was opened from the screen of [source] (a [SearchSource] value). */
    data class Screen(val source: Int) : SearchEventData()
}

/** Sends the search's statistics events to the app's statistics tracker (service "ott"). */
class SearchStatisticsManager(private val tracker: AnalyticsTracker) {

    fun sendEvent(event: SearchStatisticsEvent) = tracker.trackEvent(event.name, emptyMap())

    /** contentId and sntId are always sent (empty when unknown); the other ids only when known. */
    fun sendBannerEvent(event: SearchStatisticsEvent, data: SearchEventData.Banner) {
        val params = linkedMapOf(
            "contentId" to AnalyticsValue.stringValue(data.contentId.orEmpty()),
            "sntId" to AnalyticsValue.stringValue(data.sntId.orEmpty()),
        )
        data.showId?.let { params["showId"] = AnalyticsValue.stringValue(it) }
        data.personId?.let { params["personID"] = AnalyticsValue.stringValue(it) }
        data.titleId?.let { params["titleId"] = AnalyticsValue.stringValue(it) }
        tracker.trackEvent(event.name, params)
    }

    fun sendSearchQuery(event: SearchStatisticsEvent, data: SearchEventData.Query) =
        tracker.trackEvent(event.name, mapOf("query" to AnalyticsValue.stringValue(data.query)))

    fun sendSource(data: SearchEventData.Source) = sendSearchOpened(data.source)

    fun trackSearch(data: SearchEventData.Screen) = sendSearchOpened(data.source)

    private fun sendSearchOpened(source: Int) =
        tracker.trackEvent("UiSearchButtonPressed", mapOf("source" to AnalyticsValue.numberValue(source)))
}
