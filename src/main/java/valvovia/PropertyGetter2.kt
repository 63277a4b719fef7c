/*
 * Wraps a NoReceiverProperty as its Kotlin reflection getter: invoking it returns property.get(),
 * and parameters, type parameters and return type come from the property. Equality and hash follow
 * the wrapped property, so two getters of one property are equal.
 */
package valvovia

import kotlin.reflect.KProperty

class PropertyGetter2(override val property: NoReceiverProperty) :
    PropertyAccessorBase(), KProperty.Getter<Any?>, ZeroArgGetter {

    val callerLazy = lazy(LazyThreadSafetyMode.PUBLICATION, ReflectionLambda(this, 18))

    override fun equals(other: Any?): Boolean =
        other is PropertyGetter2 && property == other.property

    override val typeParameters get() = property.typeParameters

    /**
     * A property named count gives "<get-count>".
     */
    override val name: String get() = "<get-" + property.name + ">"

    override val parameters get() = property.parameters

    override val returnType get() = property.returnType

    override fun hashCode(): Int = property.hashCode()

    override fun invoke(): Any? {
        return property.get()
    }

    override val caller: CallDispatcher get() = callerLazy.value as CallDispatcher

    override fun toString(): String = "getter of $property"
}
