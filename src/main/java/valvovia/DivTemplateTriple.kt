/*
 * Template holding three untyped fields that writes itself to JSON. It fetches a lazily created
 * serializer from the built-in parser component and passes it the built-in parsing context
 * together with this object.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DivTemplateTriple(
    @JvmField val first: Field<*>,
    @JvmField val second: Field<*>,
    @JvmField val third: Field<*>
) : JSONSerializable, JsonTemplate<Any> {
    override fun writeToJSON(): JSONObject {
        // The cast throws ClassCastException if the stored value is of another type.
        val serializer = builtInParserComponent.B0.value as y03
        val environment = builtInParsingContext
        return serializer.b(environment, this)
    }

    companion object {
        private val TRUE_VALUE = Expression.constant(true)
    }
}
