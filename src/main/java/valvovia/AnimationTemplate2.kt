/*
 * Holds an animation's unresolved template fields and turns them back into JSON by handing itself
 * to the template serializer kept in the built-in parser component. The fields are star-projected,
 * so each slot can hold any kind of template field.
 */
package valvovia

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class AnimationTemplate(
    @JvmField val duration: Field<*>,
    @JvmField val interpolator: Field<*>,
    @JvmField val startDelay: Field<*>,
    @JvmField val name: Field<*>,
    @JvmField val repeatCount: Field<*>,
    @JvmField val endValue: Field<*>,
    @JvmField val startValue: Field<*>,
    @JvmField val alpha: Field<*>,
) : JSONSerializable, JsonTemplate<Animator> {

    override fun writeToJSON(): JSONObject {
        // The serializer is read from the shared parser component and cast to the template
        // serializer type, and it gets the built-in parsing context along with this template.
        return (getBuiltInParserComponent().r1.value as AnimationTemplateSerializer)
            .serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        /**
         * Constant fallback expressions are a 300 duration, the spring interpolator and a zero
         * start delay.
         */
        private val DEFAULT_DURATION = Expression.constant(300L)
        private val DEFAULT_INTERPOLATOR = Expression.constant(SpringInterpolator.SPRING)
        private val DEFAULT_START_DELAY = Expression.constant(0L)
    }
}
