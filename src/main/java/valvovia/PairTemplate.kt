/*
 * A JSON template with left and right long-template fields. Serializing it delegates to the value
 * of builtInParserComponent.E0, called with the built-in parsing context.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class PairTemplate(
    val left: Field<LongTemplate>,
    val right: Field<LongTemplate>,
) : JSONSerializable,
    JsonTemplate<Pair> {
    /**
     * Serialization always uses builtInParsingContext, never a context supplied by the caller.
     */
    override fun writeToJSON(): JSONObject = builtInParserComponent.E0.value.serialize(
        builtInParsingContext,
        this,
    )

    companion object {
        @JvmField
        val defaultLeft = Expression.constant(true)
    }
}
