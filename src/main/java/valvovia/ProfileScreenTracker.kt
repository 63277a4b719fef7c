package valvovia

import androidx.lifecycle.ViewModel
import com.google.protobuf.Value

/** Parameters of an event that has none. */
val EmptyEventParams: Map<String, Value> = emptyMap()

/** Reports a profile screen as shown once per screen, not again after a configuration change. */
class ProfileScreenTracker(val analytics: AnalyticsTracker) : ViewModel() {
    var isShown = false
}
