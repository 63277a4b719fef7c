/*
 * Holds the template form of a block's width, height, color, alpha and visibility, each as a Field
 * of an expression. It turns itself into JSON through the library's built-in parser component.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class DivTemplateHolder(
    val widthField: Field<Expression<Int>>,
    val heightField: Field<Expression<Int>>,
    val colorField: Field<Expression<Int>>,
    val alphaField: Field<Expression<Double>>,
    val visibilityField: Field<Expression<Boolean>>,
) : JSONSerializable, JsonTemplate<DivTemplateHolder> {

    companion object {
        private val defaultAlpha = Expression.constant(0.8)
        private val defaultFlag = Expression.constant(false)
        private val defaultVisible = Expression.constant(true)
        private val defaultColor = ColorMode.NO_COLOR
        private val defaultWidth = Expression.constant(1L)
    }

    override fun writeToJSON(): JSONObject {
        // Both the serializer and the parsing context come from the library's built-in component,
        // not from this class.
        return builtInParserComponent.m8.value.serialize(builtInParsingContext, this)
    }
}
