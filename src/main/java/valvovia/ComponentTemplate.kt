/*
 * A JSON template holding five untyped fields. Serialization is handed to the
 * ComponentTemplateParser obtained from M1, and a shared constant false expression is exposed.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class ComponentTemplate(
    val fieldA: Field<*>,
    val fieldB: Field<*>,
    val fieldC: Field<*>,
    val fieldD: Field<*>,
    val fieldE: Field<*>,
): JSONSerializable, JsonTemplate {

    /**
     * Delegates serialization to the parser, using the built-in parsing context, instead of
     * writing the fields itself.
     */
    override fun writeToJSON(): JSONObject {
        return (getBuiltInParserComponent().M1.value as ComponentTemplateParser)
            .serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        val bufferingActions = Expression.constant(false)
    }

}
