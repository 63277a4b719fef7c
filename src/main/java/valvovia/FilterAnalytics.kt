package valvovia

import androidx.lifecycle.ViewModel

/** The screen reports of the filters and sorting sheets; [isScreenShown] keeps a screen to one report a view model. */
class FilterAnalytics(val analytics: AnalyticsTracker) : ViewModel() {
    var isScreenShown = false
}
