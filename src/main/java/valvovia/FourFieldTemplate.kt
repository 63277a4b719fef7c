/*
 * Holds four fields of string expressions as a DivKit JSON template and turns itself into JSON by
 * passing itself, with the built-in parsing context, to the serializer taken from the built-in
 * parser component. The template only stores the four fields given to its constructor; all
 * conversion happens in that serializer.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FourFieldTemplate : JSONSerializable, JsonTemplate<JSONSerializable> {
    @JvmField
    val firstField: Field<Expression<String>>

    @JvmField
    val secondField: Field<Expression<String>>

    @JvmField
    val thirdField: Field<Expression<String>>

    @JvmField
    val fourthField: Field<Expression<String>>

    /**
     * Fields are stored exactly as passed, with no checks on them.
     */
    constructor(
        firstField: Field<Expression<String>>,
        secondField: Field<Expression<String>>,
        thirdField: Field<Expression<String>>,
        fourthField: Field<Expression<String>>,
    ) {
        this.firstField = firstField
        this.secondField = secondField
        this.thirdField = thirdField
        this.fourthField = fourthField
    }

    /**
     * The cast throws ClassCastException if that component's value is not a
     * FourFieldTemplateSerializer; otherwise the returned JSONObject is whatever the serializer
     * builds from the four fields.
     */
    override fun writeToJSON(): JSONObject =
        (builtInParserComponent.D5.value as FourFieldTemplateSerializer).serialize(builtInParsingContext, this)

    companion object {
        private val PARTIAL_DEFAULT_VALUE = Expression.constant(TemplateMode.PARTIAL)
    }
}
