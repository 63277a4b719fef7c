/*
 * Setter accessor for a mutable reflected property. Its name is "<set-" plus the property name,
 * its parameters are the property's followed by one extra setter parameter, and it returns Unit.
 * Equality and hash depend only on the wrapped property. The extra parameter and the annotation
 * caller are built lazily on first use.
 */
package valvovia

import kotlin.reflect.KParameter

class PropertySetter(
    val property: MutableReflectPropertyImpl
) : PropertyAccessorImpl(), PropertySetterCallable, SetterInterface {

    override val name: String
        get() = "<set-${property.name}>"

    override val parameters: List<KParameter>
        get() = property.parameters + extraParameter

    override val valueParameters: List<KParameter>
        get() = property.valueParameters + extraParameter

    override val returnType: ReflectType
        get() = UnitType.UNIT

    override val correspondingProperty: MutableReflectProperty
        get() = property

    override val descriptorOwner: ReflectPropertyImpl
        get() = property

    override fun getAnnotations(): Caller {
       return annotations
    }

    override fun equals(other: Any?): Boolean =
        other is PropertySetter && property == other.property

    override fun hashCode(): Int =
        property.hashCode()

    /**
     * Only the receiver is passed on to property.set.
     */
    override fun invoke(receiver: Any?) {
        property.set(receiver)
    }

    override fun toString(): String =
        "setter of $property"

    /**
     * PUBLICATION mode lets several threads compute the value at once; the first stored result is
     * the one all readers see.
     */
    private val extraParameter: KParameter by lazy(LazyThreadSafetyMode.PUBLICATION) {
        PropertySetterParameter(this)
    }
    private val annotations: Caller by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ValueClassConversion.getMultifileAccessorAnnotations(this)
    }
}
