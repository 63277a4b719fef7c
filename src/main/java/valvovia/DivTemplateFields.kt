/*
 * Holds ten template fields for a div element and serializes itself through the built-in parser
 * component: writeToJSON takes the value of the B8 entry, casts it to mz3 and passes it the
 * built-in parsing context together with this template.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class DivTemplateFields(
    @JvmField val alignment: Field<*>,
    @JvmField val alignmentVertical: Field<*>,
    @JvmField val alpha: Field<*>,
    @JvmField val blendMode: Field<*>,
    @JvmField val duration: Field<*>,
    @JvmField val easing: Field<*>,
    @JvmField val height: Field<*>,
    @JvmField val margins: Field<*>,
    @JvmField val visibility: Field<*>,
    @JvmField val width: Field<*>
) : JSONSerializable, JsonTemplate<Any> {

    override fun writeToJSON(): JSONObject {
        return (getBuiltInParserComponent().B8.value as mz3).a(getBuiltInParsingContext(), this)
    }

    companion object {
        /**
         * Runs once, when the class is first initialized, and creates constant Expressions for
         * wy3.CENTER, 20, ry3.NORMAL, false and k73.SOURCE_IN.
         */
        init {
            Expression.constant(wy3.CENTER)
            ie3.d
            val defaultValue = 20L
            Expression.constant(defaultValue)
            Expression.constant(ry3.NORMAL)
            Expression.constant(false)
            Expression.constant(k73.SOURCE_IN)
            ie3.d
            Expression.constant(defaultValue)
        }
    }
}
