/*
 * Rebuilds values from saved forms, with one case per kind. Most cases take a list of saved
 * fields, restore nested fields through the matching ValueSavers restore function and wrap the
 * parts in a value type. A few cases act instead, for example by launching a pending action or
 * destroying a WebView. In the list forms, a slot that is false or null is often left null instead
 * of being restored.
 */
package valvovia

import android.webkit.WebView
import java.util.Locale

/** Single function whose behaviour is chosen by [kind]; most kinds rebuild a value from its saved form. */
class ValueDecoder(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The host argument is ignored; this constructor always gives kind 2.
     */
    constructor(host: DecoderHost?) : this(2)

    /**
     * Every case casts value to the shape it expects, so a value of the wrong shape fails with
     * ClassCastException, and a list that is too short fails with IndexOutOfBoundsException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Launches the pending action's completion in the same scope, with the action's trigger as
        // owner, and returns Unit without waiting for it to finish.
        0 -> {
            val scope = value as ActionScope
            val pending = scope.pending as PendingAction
            val completion = pending.action
            val owner = pending.trigger
            scope.launch(LaunchMode.DEFAULT, PendingActionCompletionKt(owner, scope, completion, null))
            Unit
        }
        1 -> {
            val descriptor = value as MdsProgram
            // True only when the program's channel id is non-empty.
            descriptor.channelId.length > 0
        }
        2 -> {
            value as DecodeTarget
            throw NotImplementedException()
        }
        3 -> {
            val instruction = value as Response2?
            Unit
        }
        4 -> {
            val registry = value as WebView
            // After destroy the WebView must not be used again.
            registry.destroy()
            Unit
        }
        5 -> {
            value as Map<String, Any?>
            MapWrapper(value)
        }
        // Hands the value back unchanged.
        6 -> value
        7 -> {
            // The four slots are restored independently through styleSpecSaver, so for [s1, false,
            // null, s2] only the first and fourth styles are set.
            val list = value as List<*>
            val restore = ValueSavers.styleSpecSaver.restore as (Any?) -> Any?
            // A saved `false` stands for a missing value
            val first = list[0]
            val firstStyle = if (first == false || first == null) null else restore(first) as StyleSpec
            val second = list[1]
            val secondStyle = if (second == false || second == null) null else restore(second) as StyleSpec
            val third = list[2]
            val thirdStyle = if (third == false || third == null) null else restore(third) as StyleSpec
            val fourth = list[3]
            val fourthStyle = if (fourth == false || fourth == null) null else restore(fourth) as StyleSpec
            TextStyle(firstStyle, secondStyle, thirdStyle, fourthStyle)
        }
        8 -> {
            // The text sits at index 0 and the optional ranges at index 1; the ranges are restored
            // through listSaver.
            val list = value as List<*>
            val second = list[1]
            val ranges = if (second == false || second == null) {
                null
            } else {
                (ValueSavers.listSaver.restore as (Any?) -> Any?)(second) as List<RangeEntry>
            }
            val text = list[0] as String
            TextValue(ranges, text)
        }
        9 -> IntValue(value as Int)
        10 -> {
            val list = value as List<*>
            // Both slots accept any Number, so a saved Int or Double is converted to Float here.
            val maxGlyphWidth = (list[0] as Number).toFloat()
            val baselineYOffset = (list[1] as Number).toFloat()
            FloatPair(maxGlyphWidth, baselineYOffset)
        }
        11 -> {
            val list = value as List<*>
            val first = list[0]
            val restore = ValueSavers.textUnitSaver.restore
            // Both indents go through textUnitSaver and are stored as the restored unit's packed
            // value.
            val firstUnit = if (first != null) restore.invoke(first) as TextUnit else null
            val firstLineIndent = firstUnit!!.value
            val second = list[1]
            val secondUnit = if (second != null) restore.invoke(second) as TextUnit else null
            val restLineIndent = secondUnit!!.value
            TextIndent(firstLineIndent, restLineIndent)
        }
        12 -> IntPacked(value as Int)
        13 -> FloatValue(value as Float)
        14 -> {
            val list = value as List<*>
            val start = list[0] as Int
            val end = list[1] as Int
            // RangeUtils.packRange folds start and end into one long.
            LongValue(RangeUtils.packRange(start, end))
        }
        15 -> {
            val list = value as List<*>
            val first = list[0]
            // A saved false gives Color.Unspecified, and an Int is read as ARGB through
            // colorFromArgb. The offset comes through offsetSaver, and the blur radius must
            // already be a Float.
            val color = if (first != null) {
                if (first == false) {
                    Color(Color.Unspecified)
                } else {
                    Color(Coroutines.colorFromArgb(first as Int))
                }
            } else {
                null
            }
            val colorValue = color!!.value
            val second = list[1]
            val offset = if (second != null) ValueSavers.offsetSaver.restore.invoke(second) as Offset else null
            val offsetValue = offset!!.value
            val blurRadius = list[2] as Float
            Shadow(colorValue, offsetValue, blurRadius)
        }
        16 -> IntValue2(value as Int)
        17 -> {
            val list = value as List<*>
            val text = list[0] as String
            val second = list[1]
            // The text comes first and the optional style second; the style is restored through
            // textStyleSaver, and false or null means no style.
            val style = if (second != false && second != null) {
                (ValueSavers.textStyleSaver.restore as (Any?) -> Any?)(second) as TextStyle
            } else {
                null
            }
            StyledString(text, style)
        }
        18 -> IntValue3(value as Int)
        19 -> IntValue4(value as Int)
        20 -> {
            val list = value as List<*>
            // Each element is restored through rangeEntrySaver in order, and the result list is
            // pre-sized to the input.
            val result = ArrayList<RangeEntry>(list.size)
            for (index in 0 until list.size) {
                val item = list[index]
                val entry = if (item == false || item == null) {
                    null
                } else {
                    (ValueSavers.rangeEntrySaver.restore as (Any?) -> Any?)(item) as RangeEntry
                }
                result.add(entry!!)
            }
            result
        }
        21 -> FontStyle(value as Int)
        22 -> FontWeight(value as Int)
        23 -> {
            // A bare false is the saved form of TextUnit.Unspecified. Otherwise the list [amount,
            // type] is packed by TextUnitUtils.pack from the amount and the restored type's value.
            if (value == false) {
                TextUnit(TextUnit.Unspecified)
            } else {
                val list = value as List<*>
                val amount = list[0] as Float
                val second = list[1]
                val unitType = if (second != null) {
                    ValueSavers.textUnitTypeSaver.restore.invoke(second) as TextUnitType
                } else {
                    null
                }
                TextUnit(TextUnitUtils.pack(amount, unitType!!.value))
            }
        }
        // Saved ordinal to packed unit type
        24 -> when (value) {
            // Any other value, including null, falls through to a type of 0L.
            0 -> TextUnitType(8589934592L)
            1 -> TextUnitType(4294967296L)
            else -> TextUnitType(0L)
        }
        25 -> {
            // A bare false yields a fixed packed offset without reading any list.
            if (value == false) {
                Offset(9205357640488583168L)
            } else {
                val list = value as List<*>
                val x = list[0] as Float
                val y = list[1] as Float
                // x in the high 32 bits, y in the low 32 bits
                val xBits = x.toRawBits().toLong()
                // For x = 1f and y = 2f, the raw bits 0x3F800000 and 0x40000000 give
                // 0x3F80000040000000. The mask stops a negative y from sign-extending into x's
                // half.
                Offset((y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32))
            }
        }
        26 -> {
            val list = value as List<*>
            // Each element is restored through localeSaver in order, and the result is wrapped as
            // a LocaleWrapperList.
            val result = ArrayList<LocaleWrapper>(list.size)
            for (index in 0 until list.size) {
                val item = list[index]
                val locale = if (item == false || item == null) {
                    null
                } else {
                    (ValueSavers.localeSaver.restore as (Any?) -> Any?)(item) as LocaleWrapper
                }
                result.add(locale!!)
            }
            LocaleWrapperList(result)
        }
        27 -> {
            val tag = value as String
            val locale = Locale.forLanguageTag(tag)
            // forLanguageTag does not throw on an ill-formed tag; it resolves to a locale whose
            // tag is und, so this warning is the only signal, and that locale is still returned.
            // For en_US the underscore makes the tag ill-formed and the warning is printed.
            if (locale.toLanguageTag() == "und") {
                System.err.println(
                    "The language tag " + tag +
                        " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
                )
            }
            LocaleWrapper(locale)
        }
        // Same layout and style handling as kind 17; only the result type differs.
        28 -> {
            val list = value as List<*>
            val text = list[0] as String
            val second = list[1]
            val style = if (second != false && second != null) {
                (ValueSavers.textStyleSaver.restore as (Any?) -> Any?)(second) as TextStyle
            } else {
                null
            }
            StringWithStyle(text, style)
        }
        else -> {
            // Every kind outside 0 to 28, including negative ones, lands here. It reads three
            // saved fields, restores them through alignmentSaver, trimSaver and modeSaver, and
            // unwraps each one to its value.
            val list = value as List<*>
            val first = list[0]
            val alignment = if (first != null) {
                ValueSavers.alignmentSaver.restore.invoke(first) as StyleAlignment
            } else {
                null
            }
            val alignmentValue = alignment!!.value
            val second = list[1]
            val trim = if (second != null) ValueSavers.trimSaver.restore.invoke(second) as StyleTrim else null
            val trimValue = trim!!.value
            val third = list[2]
            val mode = if (third != null) ValueSavers.modeSaver.restore.invoke(third) as StyleMode else null
            val modeValue = mode!!.value
            ShadowStyle(alignmentValue, trimValue, modeValue)
        }
    }
}
