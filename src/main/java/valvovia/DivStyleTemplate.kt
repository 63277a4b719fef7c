/*
 * Template for a DivStyle made of seven untyped fields, turned into JSON by a serializer from the
 * library's built-in parser component. The companion holds constant expressions: 0 for margin,
 * padding, corner radius and width, and DP as the unit for offset.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

internal class DivStyleTemplate(
    val margin: Field<*>,
    val padding: Field<*>,
    val cornerRadius: Field<*>,
    val width: Field<*>,
    val height: Field<*>,
    val alpha: Field<*>,
    val offset: Field<*>
) : JSONSerializable, JsonTemplate<DivStyle> {

    /**
     * The JSON layout is set by the shared serializer and parsing context, not by this class, so a
     * new field takes effect here only if that serializer writes it.
     */
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.Z2.value
            .toJson(builtInParsingContext, this)
    }

    companion object {
        private val MARGIN_DEFAULT_VALUE: Expression<Long> =
            Expression.constant(0L)
        private val PADDING_DEFAULT_VALUE: Expression<Long> =
            Expression.constant(0L)
        private val CORNER_RADIUS_DEFAULT_VALUE: Expression<Long> =
            Expression.constant(0L)
        private val WIDTH_DEFAULT_VALUE: Expression<Long> =
            Expression.constant(0L)
        /**
         * Offset's default is a unit, FontUnit.DP, rather than a number like the other defaults.
         */
        private val OFFSET_DEFAULT_VALUE: Expression<FontUnit> =
            Expression.constant(FontUnit.DP)
    }
}
