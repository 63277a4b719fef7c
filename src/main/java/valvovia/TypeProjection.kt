/*
 * Base for type projections, which subclasses complete by supplying upper bounds, variance and
 * typeName. Equality and hashing combine typeName with classifier, and toString puts "in " or "out
 * " before the name, following variance. The name is also exposed lazily, although equals,
 * hashCode and toString call typeName directly.
 */
package valvovia

abstract class TypeProjection(
    val classifier: Any,
) : TypeParameter {
    abstract val upperBounds: List<*>

    abstract val variance: Variance2

    /**
     * PUBLICATION mode lets several threads compute the name at once, and the first result
     * published is the one kept.
     */
    val lazyName: Lazy<String> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        typeName()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TypeProjection) return false
        return typeName() == other.typeName() &&
               classifier == other.classifier
    }

    override fun hashCode(): Int =
        classifier.hashCode() * 31 + typeName().hashCode()

    /**
     * For example, an OUT projection named T prints "out T", while an INVARIANT projection prints
     * just "T".
     */
    override fun toString() = buildString {
        when (variance) {
            Variance2.INVARIANT -> {}
            Variance2.IN -> append("in ")
            Variance2.OUT -> append("out ")
        }
        append(typeName())
    }

    abstract fun typeName(): String
}
