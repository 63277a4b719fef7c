/*
 * Writes numbers into a string-keyed map of protobuf Value entries, converting each one through
 * AnalyticsValue.
 */
package valvovia

import com.google.protobuf.Value

/** Puts an int parameter under [key]. */
object ValueMaps {
    @JvmStatic
    fun putInt(value: Int, params: MutableMap<String, Value>, key: String) {
        // Replaces any entry already stored under key.
        params[key] = AnalyticsValue.ofInt(value)
    }

    @JvmStatic
    fun putNumber(value: Number, params: MutableMap<String, Value>, key: String) {
        params[key] = AnalyticsValue.number(value)
    }
}
