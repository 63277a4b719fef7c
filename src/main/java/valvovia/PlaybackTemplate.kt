/*
 * A JSON template with three untyped fields. Serialization is handed to the PlaybackTemplateParser
 * obtained from Y1, and a shared default plus a constant 10 expression are exposed.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class PlaybackTemplate(
    val fieldA: Field<*>,
    val fieldB: Field<*>,
    val fieldC: Field<*>
) : JSONSerializable, JsonTemplate {

    /**
     * Delegates serialization to the parser, using the built-in parsing context.
     */
    override fun writeToJSON(): JSONObject {
        return (getBuiltInParserComponent().Y1.value as PlaybackTemplateParser)
            .serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        val sharedDefault = DefaultValues.DEFAULT
        val defaultValue = Expression.constant(10L)
    }

}
