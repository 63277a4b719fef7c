package valvovia

import com.google.protobuf.Value

/** Parameter values of Providence statistics events (protobuf [Value]s of an event's attributes). */
object AnalyticsValue {
    @JvmStatic
    fun ofString(value: String): Value = Value.newBuilder().setStringValue(value).build()

    @JvmStatic
    fun fromText(value: String): Value = ofString(value)

    @JvmStatic
    fun ofInt(value: Int): Value = Value.newBuilder().setNumberValue(value.toDouble()).build()

    @JvmStatic
    fun fromCode(code: Int): Value = ofInt(code)

    @JvmStatic
    fun ofLong(value: Long): Value = Value.newBuilder().setNumberValue(value.toDouble()).build()
}
