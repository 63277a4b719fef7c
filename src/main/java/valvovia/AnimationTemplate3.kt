/*
 * Holds an animation template's eleven properties, each wrapped in a Field, and turns the template
 * into JSON by handing itself to the animation template parser of the built-in parser component.
 * The constructor only copies its arguments into the same-named fields, with no defaults or checks
 * applied here.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

/**
 * Parameters come in a different order from the field declarations; the init block pairs them by
 * name, so reordering either list changes nothing.
 */
class AnimationTemplate3(
    duration: Field<Expression<Long>>,
    interpolator: Field<Expression<AnimationDirection>>,
    cancelInterpolator: Field<Expression<AnimationInterpolator>>,
    repeatCount: Field<Expression<Long>>,
    startDelay: Field<Expression<Long>>,
    endValue: Field<Expression<Int>>,
    id: Field<Expression<String>>,
    name: Field<*>,
    startValue: Field<Expression<Int>>,
    type: Field<*>,
    variable: Field<Expression<String>>,
) : JSONSerializable, JsonTemplate {
    @JvmField
    val cancelInterpolator: Field<Expression<AnimationInterpolator>>

    @JvmField
    val duration: Field<Expression<Long>>

    @JvmField
    val endValue: Field<Expression<Int>>

    @JvmField
    val id: Field<Expression<String>>

    @JvmField
    val interpolator: Field<Expression<AnimationDirection>>

    @JvmField
    val name: Field<*>

    @JvmField
    val repeatCount: Field<Expression<Long>>

    @JvmField
    val startDelay: Field<Expression<Long>>

    @JvmField
    val startValue: Field<Expression<Int>>

    @JvmField
    val type: Field<*>

    @JvmField
    val variable: Field<Expression<String>>

    companion object {
        // Runs once, when the companion is first initialised; the constant expressions it builds
        // are not stored in this class.
        init {
            Expression.constant(AnimationDirection.NORMAL)
            Expression.constant(AnimationInterpolator.LINEAR)
            val valueOf = 1L
            Expression.constant(java.lang.Long.valueOf(valueOf))
            Expression.constant(java.lang.Long.valueOf(0L))
        }
    }

    init {
        this.duration = duration
        this.interpolator = interpolator
        this.cancelInterpolator = cancelInterpolator
        this.repeatCount = repeatCount
        this.startDelay = startDelay
        this.endValue = endValue
        this.id = id
        this.name = name
        this.startValue = startValue
        this.type = type
        this.variable = variable
    }

    /**
     * The JSON's keys and layout come from the parser, read through value and used with the
     * built-in parsing context.
     */
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.animationTemplateParser.value.serializeTemplate(builtInParsingContext, this)
    }
}
