/*
 * Holds the two unresolved fields of a Pair2, a FontUnit expression and an Int expression. It
 * serializes itself through the built-in pairTemplate2Parser with the built-in parsing context.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

internal class PairTemplate2(
    val firstField: Field<Expression<FontUnit>>,
    val secondField: Field<Expression<Int>>
) : JSONSerializable, JsonTemplate<Pair2> {

    override fun writeToJSON(): JSONObject {
        val component = getBuiltInParserComponent().pairTemplate2Parser.value
        return component.write(getBuiltInParsingContext(), this)
    }

    companion object {
        /**
         * Constant DP expression, visible only inside this class.
         */
        private val firstFieldDefault: Expression<FontUnit> = Expression.constant(FontUnit.DP)
    }
}
