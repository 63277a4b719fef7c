/*
 * Template of three parsed fields: an optional Int, an optional boolean expression and an optional
 * String. It writes itself to JSON through the built-in parser component's
 * parsedTemplate2Serializer, which receives the built-in parsing context and this template. The
 * companion builds a constant true expression when it is initialized.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

internal class ParsedTemplate2(
    val primaryField: Field<Int?>,
    val secondaryField: Field<Expression<Boolean>?>,
    val tertiaryField: Field<String?>,
) : JSONSerializable, JsonTemplate {

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.parsedTemplate2Serializer.value.write(builtInParsingContext,
            this
        )
    }

    companion object {
        init {
            // Builds the constant boolean expression when the companion is initialized
            Expression.constant(true)
        }
    }

}
