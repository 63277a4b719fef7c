package valvovia

import io.appmetrica.analytics.AppMetrica

/** The app's product events, sent to AppMetrica. */
class AppAnalytics {

    fun trackEvent(name: String, params: Map<String, Any?>) {
        // AppMetrica drops events until it is activated; a failure never reaches the screen.
        runCatching { AppMetrica.reportEvent(name, params) }
    }
}
