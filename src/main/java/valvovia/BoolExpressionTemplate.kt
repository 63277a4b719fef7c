/*
 * Holds five optional boolean-expression fields as a DivKit JSON template for FilledForBooleanUmc
 * and turns itself back into JSON through the built-in parser component and parsing context. The
 * companion keeps constant defaults for three of the fields.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

public class BoolExpressionTemplate(
    public val labelField: Field<Expression<Boolean?>>,
    public val hiddenField: Field<Expression<Boolean?>>,
    public val enabledField: Field<Expression<Boolean?>>,
    public val strictField: Field<Expression<Boolean?>>,
    public val trailingField: Field<Expression<Boolean?>>
) : JSONSerializable, JsonTemplate<FilledForBooleanUmc> {
    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().q2.value.serialize(getBuiltInParsingContext(), this)
    }

    private companion object {
        /**
         * Defaults are false for label and hidden and true for enabled; strict and trailing have
         * none here.
         */
        private val LABEL_DEFAULT_VALUE: Expression<Boolean> = Expression.constant(false)
        private val HIDDEN_DEFAULT_VALUE: Expression<Boolean> = Expression.constant(false)
        private val ENABLED_DEFAULT_VALUE: Expression<Boolean> = Expression.constant(true)
    }
}
