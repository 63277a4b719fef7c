/*
 * Holds the unit and value fields of a dimension template and writes them to a JSONObject under
 * the keys "unit" and "value".
 */
package valvovia

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class DimensionTemplate2(

    val unitField: Field<Expression<FontUnit>>,
    val valueField: Field<Expression<Double>>
) : JSONSerializable, JsonTemplate {

    override fun writeToJSON(): JSONObject {
        val serializer = getBuiltInParserComponent().W6.value as DimensionTemplateSerializer
        val builtInParsingContext = getBuiltInParsingContext()
        // A fresh object is built on each call.
        val jsonObject = JSONObject()
        // The unit expression is written in string form through UnitConverters.unitToString, while
        // the value field is written without a converter.
        JsonFieldParser.writeExpressionField(builtInParsingContext, jsonObject, "unit", unitField, UnitConverters.unitToString)
        JsonFieldParser.writeExpressionField(builtInParsingContext, jsonObject, "value", valueField)
        return jsonObject
    }

    companion object {


        private val UNIT_DEFAULT_VALUE = Expression.constant(FontUnit.DP)
    }

}
