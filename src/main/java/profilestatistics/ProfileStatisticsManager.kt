package profilestatistics

import valvovia.AppAnalytics

/** Statistics events of the profile screens. */
sealed class ProfileStatisticsEvent {

    /** Where an event happened and what it carries. */
    data class Attributes(val screen: Screen, val codeText: String? = null, val value: Int? = null) : ProfileStatisticsEvent() {
        enum class Screen { PROMO_SCREEN }
    }

    /** An error shown to the user: its code and text. */
    data class Error(val code: Int?, val text: String?) : ProfileStatisticsEvent()
}

/** Sends the profile screens' statistics events to the app's analytics. */
class ProfileStatisticsManager(private val analytics: AppAnalytics) {

    fun sendPromoCodeEntered(attributes: ProfileStatisticsEvent.Attributes) {
        analytics.trackEvent("PromoCodeEntered", mapOf("screen" to attributes.screen.name, "code" to attributes.codeText))
    }

    /** A profile screen was opened; [eventName] is its event (e.g. UiProfileScreenShown). */
    fun sendScreenOpened(eventName: String) {
        analytics.trackEvent(eventName, emptyMap())
    }

    fun sendError(error: ProfileStatisticsEvent.Error) {
        analytics.trackEvent("Error", mapOf("code" to error.code, "text" to error.text))
    }
}
