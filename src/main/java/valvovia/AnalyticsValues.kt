package valvovia

import com.google.protobuf.Value

/** A number as a statistics event parameter. */
fun Int.toAnalyticsValue(): Value = Value.newBuilder().setNumberValue(toDouble()).build()

/** A text as a statistics event parameter. */
fun toAnalyticsValue(value: String): Value = Value.newBuilder().setStringValue(value).build()
