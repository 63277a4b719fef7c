/*
 * Holds a template's color and orientation as expression fields and writes them out as a JSON
 * object. writeToJSON uses the shared built-in parsing context. It puts the color under "color",
 * converted with COLOR_INT_TO_STRING, and the orientation under "orientation", converted with
 * EnumHelpers.orientationToString.
 */
package valvovia

import com.yandex.div.internal.parser.COLOR_INT_TO_STRING
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ColorOrientationTemplate(
    @JvmField val color: Field<Expression<Int>>,
    @JvmField val orientation: Field<Expression<Orientation>>,
) : JSONSerializable, JsonTemplate<ColorOrientation> {

    override fun writeToJSON(): JSONObject {
        // Resolves the lazily created serializer before the fields are written.
        builtInParserComponent.K6.value as ColorOrientationSerializer
        val context = builtInParsingContext
        val json = JSONObject()
        // Each field goes through the library's expression-field writer under its key, with a
        // converter that turns the raw value into its JSON form.
        JsonFieldParser.writeExpressionField(context, json, "color", this.color, COLOR_INT_TO_STRING)
        JsonFieldParser.writeExpressionField(context, json, "orientation", this.orientation, EnumHelpers.orientationToString)
        return json
    }

    companion object {
        private val COLOR_DEFAULT_VALUE = Expression.constant(335544320)
        private val ORIENTATION_DEFAULT_VALUE = Expression.constant(Orientation.HORIZONTAL)
    }

}
