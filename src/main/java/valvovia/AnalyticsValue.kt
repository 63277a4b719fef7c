package valvovia

import com.google.protobuf.Value

/**
 * Parameter values of statistics events (protobuf [Value]s of an event's attributes). Callers
 * reach the two kinds under several names: text ([ofString], [of], [string], [text], ...) and
 * numbers ([ofInt], [ofLong], [number], [fromCode], ...).
 */
object AnalyticsValue {
    @JvmStatic
    fun ofString(value: String): Value = Value.newBuilder().setStringValue(value).build()

    @JvmStatic fun of(value: String): Value = ofString(value)
    @JvmStatic fun string(value: String): Value = ofString(value)
    @JvmStatic fun stringValue(value: String): Value = ofString(value)
    @JvmStatic fun text(value: String): Value = ofString(value)
    @JvmStatic fun ofText(value: String): Value = ofString(value)
    @JvmStatic fun fromText(value: String): Value = ofString(value)
    @JvmStatic fun ofName(value: String): Value = ofString(value)
    @JvmStatic fun ofId(value: String): Value = ofString(value)
    @JvmStatic fun value(value: String): Value = ofString(value)

    @JvmStatic
    fun number(value: Number): Value = Value.newBuilder().setNumberValue(value.toDouble()).build()

    @JvmStatic fun of(value: Number): Value = number(value)
    @JvmStatic fun numberValue(value: Number): Value = number(value)
    @JvmStatic fun ofInt(value: Int): Value = number(value)
    @JvmStatic fun value(value: Number): Value = number(value)
    @JvmStatic fun ofLong(value: Long): Value = number(value)
    @JvmStatic fun fromCode(code: Int): Value = number(code)

    @JvmStatic
    fun bool(value: Boolean): Value = Value.newBuilder().setBoolValue(value).build()
}
