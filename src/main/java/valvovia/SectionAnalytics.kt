package valvovia

import androidx.lifecycle.ViewModel

/** Where the vod screens were opened from (the event the [SearchHandler] sends). */
enum class VodScreenType { VodScreen, KidsScreen, PromotionsScreen }

/** Reports a section screen shown ([AnalyticsScreen]). */
class FilterAnalyticsDelegate(private val analytics: AnalyticsTracker) : ViewModel() {
    fun onScreenOpened(screen: AnalyticsScreen) = analytics.trackScreenShown(screen)
}

/** Reports a vod screen opened, by its [VodScreenType]. */
class SearchHandler(private val analytics: AnalyticsTracker) : ViewModel() {
    fun screenOpened(type: VodScreenType) = analytics.track("${type.name}Opened", emptyMap())
}

enum class InteractionStart { SeriesScreen }

enum class InteractionEnd { SeriesScreen }

/** An interaction the [tracker] started at [start]; ending it reports both ends and clears it. */
class Interaction(private val tracker: PlaybackTracker, private val start: InteractionStart) {
    fun interactionEnded(end: InteractionEnd) {
        tracker.sink?.track("${start.name}_${end.name}", emptyMap())
        tracker.interaction = null
    }
}
