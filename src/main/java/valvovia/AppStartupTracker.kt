package valvovia

import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

/**
 * Reports how the app was opened (LauncherActivity): a new start or a restored screen, and from
 * what (the launcher, a notification, a link).
 */
class AppStartupTracker(val scope: CoroutineScope, private val analytics: AppAnalytics) {

    suspend fun trackAppStartup(savedInstanceState: Bundle?, intent: Intent) {
        val source = when {
            intent.getStringExtra("channel-data-notification") != null -> "reminder"
            intent.getStringExtra("action") == "navigate" -> "push"
            intent.data != null -> "link"
            else -> "launcher"
        }
        analytics.trackEvent(
            "AppStartup",
            mapOf("restored" to (savedInstanceState != null), "source" to source),
        )
    }
}
