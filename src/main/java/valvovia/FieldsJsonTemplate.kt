/*
 * Holds four template fields, three expression-valued and one a plain string, and serializes them
 * to JSON through RegexTemplateSerializer.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class FieldsJsonTemplate(
    val firstField: Field<Expression<Boolean>>,
    val secondField: Field<Expression<String>>,
    val thirdField: Field<Expression<String>>,
    val fourthField: Field<String>
) : JSONSerializable, JsonTemplate<Nothing> {
    override fun writeToJSON(): JSONObject {
        val value = getBuiltInParserComponent().B4.value as RegexTemplateSerializer
        val builtInParsingContext: ParsingContext = getBuiltInParsingContext()
        // The static writeRegex, given the built-in parsing context, builds the JSONObject from
        // this template's fields.
        return RegexTemplateSerializer.writeRegex(builtInParsingContext, this)
    }

    companion object {
        init {
            Expression.constant(false)
        }
    }
}
