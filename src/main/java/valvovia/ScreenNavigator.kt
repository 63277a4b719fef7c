package valvovia

/** Reports the payment screens a user comes to ([ScreenId]) as "<screen>Shown" events. */
class ScreenNavigator(private val analytics: AnalyticsTracker) {
    fun navigate(screen: ScreenId) = analytics.trackEvent("${screen.name}Shown", emptyMap())
}
