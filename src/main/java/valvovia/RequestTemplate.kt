/*
 * Holds the URL, body and method fields of a request template and produces its JSON by passing
 * itself to a RequestTemplateParser taken from the built-in parser component.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class RequestTemplate(
    @JvmField val urlField: Field<*>,
    @JvmField val bodyField: Field<*>,
    @JvmField val methodField: Field<*>
) : JSONSerializable, JsonTemplate<Any> {

    override fun writeToJSON(): JSONObject {
        // The cast throws ClassCastException if that component value is any other parser type.
        return (getBuiltInParserComponent().T0.value as RequestTemplateParser).serialize(getBuiltInParsingContext(), this)
    }

    private companion object {
        init {
            Expression.constant(RequestMethod.POST)
        }
    }
}
