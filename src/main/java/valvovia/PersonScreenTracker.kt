package valvovia

import androidx.lifecycle.ViewModel

/** The person page's statistics: the page-shown event goes out once per page ([isScreenShown]). */
class PersonScreenTracker(val analytics: AnalyticsTracker) : ViewModel() {
    var isScreenShown = false
}
