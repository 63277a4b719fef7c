package valvovia

import com.google.protobuf.Value

/**
 * Attributes that every statistics event of a tracker carries besides its own parameters (for
 * example the profile or session the event belongs to). Empty by default.
 */
open class AnalyticsContext(private val common: () -> Map<String, Value> = { emptyMap() }) {
    open fun attributes(): Map<String, Value> = common()
}
