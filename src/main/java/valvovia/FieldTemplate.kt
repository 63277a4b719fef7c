/*
 * Wraps a raw Field as a Div JSON template. writeToJSON hands serialization to the built-in parser
 * component's fieldTemplateParser, together with the built-in parsing context.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class FieldTemplate(val raw: Field<*>) : JSONSerializable, JsonTemplate {
    companion object {
        private val FIELD_KEY_DEFAULT_VALUE: Expression<Long> = Expression.constant(15L)
    }

    override fun writeToJSON(): JSONObject {
        // The cast throws ClassCastException if the component holds a parser of another type.
        return (getBuiltInParserComponent().fieldTemplateParser.value as FieldTemplateParser)
            .serialize(getBuiltInParsingContext(), this)
    }
}
