/*
 * A DivKit template holding three fields that writes itself out as JSON. writeToJSON casts the
 * value of builtInParserComponent.Q4 to GradientTemplateSerializer, which throws if the cast
 * fails, and passes it the built-in parsing context and this template.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

public class FieldsSerializable(
    @JvmField public val firstField: Field<*>,
    @JvmField public val secondField: Field<*>,
    @JvmField public val thirdField: Field<*>
) : JSONSerializable, JsonTemplate<Nothing> {

    override fun writeToJSON(): JSONObject {
        val v4Value = builtInParserComponent.Q4.value as GradientTemplateSerializer
        return v4Value.serializeGradient(builtInParsingContext, this)
    }

    companion object {
        init {
            Expression.constant(0L)
        }
    }
}
