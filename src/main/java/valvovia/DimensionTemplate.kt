/*
 * Holds a dimension template's value and unit expressions, assigned by the constructor, and writes
 * them to JSON through DimensionTemplateParser.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DimensionTemplate(
    value: Field<Expression<Double>>,
    unit: Field<Expression<SizeUnit>>
) : JSONSerializable, JsonTemplate {
    @JvmField
    val unit: Field<Expression<SizeUnit>>

    @JvmField
    val value: Field<Expression<Double>>

    companion object {
        init {
            Expression.constant(SizeUnit.DP)
        }
    }

    init {
        this.value = value
        this.unit = unit
    }

    override fun writeToJSON(): JSONObject {
        // The component's parser value is read and dropped; the static DimensionTemplateParser
        // call with the built-in context produces the JSON.
        builtInParserComponent.dimensionTemplateParser.value
        return DimensionTemplateParser.serializeTemplate(builtInParsingContext, this)
    }
}
