package profilestatistics

import valvovia.AnalyticsEvent as ProfileEvent
import valvovia.AppAnalytics

/** Statistics events of the profile screens. */
sealed class ProfileStatisticsEvent {

    /** Where an event happened and what it carries. */
    data class Attributes(val screen: Screen, val codeText: String? = null, val value: Int? = null) : ProfileStatisticsEvent() {
        /** The screen, sent as its number ([value]) with the button events. */
        enum class Screen { PROFILE_SCREEN, ACCOUNT_SCREEN, SUPPORT_SCREEN, PROMO_SCREEN, SETTINGS_SCREEN;
            val value: Int get() = ordinal + 1
        }
    }

    /** What a screen event carries beyond its name (nothing so far). */
    class ScreenAttributes : ProfileStatisticsEvent()

    /** An error shown to the user: its code and text. */
    data class Error(val code: Int?, val text: String?) : ProfileStatisticsEvent()
}

/** The profile screens whose showing is reported, each under its event name. */
enum class ScreenSource(val eventName: String) { PROFILE_SCREEN("UiProfileScreenShown"), AUTH_VIA_CODE_SCREEN("UiAuthViaCodeScreenShown") }

/** Sends the profile screens' statistics events to the app's analytics. */
class ProfileStatisticsManager(private val analytics: AppAnalytics) {

    fun sendPromoCodeEntered(attributes: ProfileStatisticsEvent.Attributes) {
        analytics.trackEvent("PromoCodeEntered", mapOf("screen" to attributes.screen.name, "code" to attributes.codeText))
    }

    /** A profile screen was opened; [eventName] is its event (e.g. UiProfileScreenShown). */
    fun sendScreenOpened(eventName: String) {
        analytics.trackEvent(eventName, emptyMap())
    }

    /** A button of the profile screens: the screen as source, and the toggle's new state (1 on, 0 off) when it has one. */
    fun sendEvent(event: ProfileEvent, attributes: ProfileStatisticsEvent.Attributes) =
        analytics.trackEvent(event.name, listOfNotNull("source" to attributes.screen.value, attributes.value?.let { "status" to it }).toMap())

    fun sendScreen(screenSource: ScreenSource, attributes: ProfileStatisticsEvent.ScreenAttributes?) = sendScreenOpened(screenSource.eventName)

    fun sendError(error: ProfileStatisticsEvent.Error) {
        analytics.trackEvent("Error", mapOf("code" to error.code, "text" to error.text))
    }
}
