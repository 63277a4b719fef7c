package person

import valvovia.AnalyticsTracker
import valvovia.AnalyticsValue

/** The person screen's button events, each sent under its own event name. */
enum class PersonEvent(val eventName: String) {
    BACK("UiBackButtonPressed"),
    MORE_PERSON("UiMorePersonButtonPressed"),
    BANNER_PERSON("UiBannerPersonPressed"),
}

/** The screens the person statistics report as shown. */
enum class OverlayComponent(val eventName: String) { PERSON_SCREEN("UiPersonScreenShown") }

/** What a person statistics event carries. */
sealed class PersonStatisticsData {
    /** A button pressed on [buttonPlace] (sent as its number), about [buttonObject] (a person id) when known. */
    data class Click(val buttonPlace: Place, val buttonObject: String? = null) : PersonStatisticsData() {
        enum class Place(val value: Int) { PERSON_SCREEN(2), SEARCH(3) }
    }

    /** The person screen of [personId], when known. */
    data class Screen(val personId: String?) : PersonStatisticsData()
}

/** Sends the person statistics to the app's statistics tracker (service "ott"). */
class PersonStatisticsManager(private val tracker: AnalyticsTracker) {

    fun sendEvent(action: PersonEvent, data: PersonStatisticsData.Click) = tracker.trackEvent(action.eventName, listOfNotNull(
        "source" to AnalyticsValue.numberValue(data.buttonPlace.value),
        data.buttonObject?.let { "personID" to AnalyticsValue.stringValue(it) },
    ).toMap())

    /** personID is sent only when known; otherwise the event goes with no parameters. */
    fun openScreen(route: OverlayComponent, data: PersonStatisticsData.Screen) =
        tracker.trackEvent(route.eventName, data.personId?.let { mapOf("personID" to AnalyticsValue.stringValue(it)) } ?: emptyMap())
}
