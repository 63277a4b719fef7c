/*
 * Describes a property's setter on top of its descriptorBase. Name, container and parameters come
 * from that base, extra value parameters are resolved lazily and appended, and the return type is
 * fixed to Unit.
 */
package valvovia

abstract class PropertySetterImpl : PropertyDescriptorBase(), ClassifierRef {

    /**
     * PUBLICATION mode lets concurrent threads compute the value and keeps the first published
     * result.
     */
    private val resolvedCaller by lazy(LazyThreadSafetyMode.PUBLICATION) {
        setterCaller(this)
    }

    val extraParameters by lazy(LazyThreadSafetyMode.PUBLICATION) {
        setterValueParameter(this)
    }

    /**
     * Equality and hash use only descriptorBase, so two setters over the same base are equal.
     */
    override fun equals(other: Any?): Boolean = other is PropertySetterImpl && descriptorBase == other.descriptorBase

    override fun hashCode(): Int = descriptorBase.hashCode()

    override fun getSourceDescriptor() = descriptorBase.property.container

    override fun getName(): String = "<set-${descriptorBase.property.name}>"

    override fun getReturnType(): ReturnType = UnitType.UNIT

    override fun toString(): String = "setter of $descriptorBase"

    override fun getParameters(): List<Parameter> = descriptorBase.getParameters() + extraParameters

    override fun getCaller() = resolvedCaller

    override fun getValueParameters() = descriptorBase.getValueParameters() + extraParameters
}
