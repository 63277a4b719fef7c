/*
 * Holds the template fields for an input field's allow_empty flag, label_id and variable name, and
 * serializes them to JSON. writeToJSON first resolves the built-in parser component's entry as an
 * InputFieldTemplateParser, then writes each field under its key with the built-in parsing
 * context. The two expression fields go through writeExpressionField, so they may be constants or
 * expressions; variable is written as a plain field.
 */
package valvovia

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class InputFieldTemplate(
    @JvmField
    val allowEmpty: Field<Expression<Boolean>>,
    @JvmField
    val labelId: Field<Expression<String>>,
    @JvmField
    val variable: Field<String>
) : JSONSerializable, JsonTemplate<Nothing> {

    override fun writeToJSON(): JSONObject {
        // Resolves the parser for this template; only the cast is checked here.
        builtInParserComponent.w4.value as InputFieldTemplateParser
        val context: ParsingContext = builtInParsingContext
        return JSONObject().apply {
            JsonFieldParser.writeExpressionField(context, this, "allow_empty", allowEmpty)
            JsonFieldParser.writeExpressionField(context, this, "label_id", labelId)
            // Inside apply, this is the JSONObject, so the qualified this reads the template's own
            // field.
            JsonFieldParser.writeField(context, this, "variable", this@InputFieldTemplate.variable)
        }
    }

    companion object {
        init {
            // Built once when the class loads; the value is not kept.
            Expression.constant(false)
        }
    }
}
