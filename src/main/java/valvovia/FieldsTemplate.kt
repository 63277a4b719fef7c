/*
 * Holds the seven unresolved template fields of a Fields value: one enum, one string, one int and
 * four shorts. writeToJSON hands the whole template to the built-in component's
 * fieldsTemplateParser with the built-in parsing context.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

internal class FieldsTemplate(
    val firstField: Field<Expression<FieldsEnum>>,
    val secondField: Field<Expression<String>>,
    val thirdField: Field<Expression<Int>>,
    val fourthField: Field<Expression<Short>>,
    val fifthField: Field<Expression<Short>>,
    val sixthField: Field<Expression<Short>>,
    val seventhField: Field<Expression<Short>>
) : JSONSerializable, JsonTemplate<Fields> {

    override fun writeToJSON(): JSONObject {
        val component = getBuiltInParserComponent().fieldsTemplateParser.value
        return component.write(getBuiltInParsingContext(), this)
    }

    companion object {

        /**
         * Constant NONE expression, reachable from the whole module, named as the default for the
         * first field.
         */
        internal val firstEnumDefault: Expression<FieldsEnum> = Expression.constant(FieldsEnum.NONE)
    }

}
