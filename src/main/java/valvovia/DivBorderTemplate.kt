/*
 * Holds four untyped template fields for a DivBorder and turns them into JSON through a serializer
 * from the library's built-in parser component and parsing context.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

internal class DivBorderTemplate(
    val first: Field<*>,
    val second: Field<*>,
    val third: Field<*>,
    val fourth: Field<*>
) : JSONSerializable, JsonTemplate<DivBorder> {

    /**
     * Serialization is delegated entirely, so this class holds no field-to-key mapping.
     */
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.y4.value
            .toJson(builtInParsingContext, this)
    }

    companion object {
        private val FIRST = Expression.constant(false)
    }
}
