/*
 * Exposes the property returned by y() as a getter: its name, parameters, return type, equality
 * and hash all delegate to that property.
 */
package valvovia

abstract class PropertyGetter : hy6(), ys6 {

    /**
     * PUBLICATION mode lets concurrent first reads each run createCaller(), but only the first
     * stored result is kept and returned by q().
     */
    private val lazyDescriptor = lazy(LazyThreadSafetyMode.PUBLICATION) { createCaller() }

    override fun x() = y().g.c

    override fun f() = y().f()

    override val returnType get() = y().returnType

    override fun q(): v11 = lazyDescriptor.value as v11

    override val parameters get() = y().parameters

    /**
     * The name takes the form "<get-name>", built from y().g.b.
     */
    final override val name get() = "<get-${y().g.b}>"

    override fun equals(other: Any?) =
        other is PropertyGetter && y() == other.y()

    override fun hashCode() = y().hashCode()

    override fun toString() = "getter of ${y()}"
}
