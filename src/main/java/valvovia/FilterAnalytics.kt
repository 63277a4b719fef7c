package valvovia

import androidx.lifecycle.ViewModel

/**
 * The screen reports of the filters screens; [isScreenShown] keeps a screen to one report a view
 * model, [isStarted] the filters session (the activity's view model) to one start report.
 */
class FilterAnalytics(val analytics: AnalyticsTracker) : ViewModel() {
    var isScreenShown = false
    var isStarted = false
}
