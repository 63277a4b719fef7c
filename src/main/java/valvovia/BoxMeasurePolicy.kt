/*
 * Measures the children of a box: every child gets the same constraints, and the box takes the
 * largest child width and height, never less than the constraint minimums. An empty list gives a
 * box of exactly the minimum size. One child takes a shorter path through SingleChildPlacement,
 * and several children are gathered into an array that MultiChildPlacement places. Equality and
 * hashing cover both alignment and propagateMinConstraints.
 */
package valvovia

public class BoxMeasurePolicy(

    val alignment: BiasAlignment,
    val propagateMinConstraints: Boolean

) : LayoutPolicy {

    override fun measure(scope: MeasuringScope, list: List<Measurable>, constraints: Long): MeasureResult {
        if (list.isEmpty()) {
            return MeasuringScope.layout(scope, ConstraintValues.minWidth(constraints), ConstraintValues.minHeight(constraints), { })
        }
        // children get the constraints with the masked bits cleared unless min constraints propagate
        val measureConstraints = if (propagateMinConstraints) constraints else constraints and 0x1FFFFFFFCL.inv()
        if (list.size == 1) {
            val measurable = list[0] as Measurable

            measurable.parentData

            val placeable = measurable.measure(measureConstraints)
            // Example: with minWidth 100, a child 80 wide gives a box 100 wide, and a child 140
            // wide gives 140.
            val max = Math.max(ConstraintValues.minWidth(constraints), placeable.width)
            val max2 = Math.max(ConstraintValues.minHeight(constraints), placeable.height)
            return MeasuringScope.layout(scope, max, max2, SingleChildPlacement(placeable, measurable, scope, max, max2, this))
        }

        // Slots are filled in list order, so placeables[i] matches list[i] when
        // MultiChildPlacement receives both.
        val placeables = arrayOfNulls<Request2?>(list.size)
        // The running maxima live in ReadBuffer objects, and MultiChildPlacement is handed those
        // objects rather than plain ints.
        val maxWidth = ReadBuffer(0)

        maxWidth.value = ConstraintValues.minWidth(constraints)

        val maxHeight = ReadBuffer(0)
        maxHeight.value = ConstraintValues.minHeight(constraints)

        val size1 = list.size
        for (i in 0 until size1) {

            val measurable = list[i] as Measurable
            measurable.parentData
            val placeable = measurable.measure(measureConstraints)

            placeables[i] = placeable

            maxWidth.value = Math.max(maxWidth.value, placeable.width)
            maxHeight.value = Math.max(maxHeight.value, placeable.height)
        }
        return MeasuringScope.layout(scope, maxWidth.value, maxHeight.value, MultiChildPlacement(placeables, list, scope, maxWidth, maxHeight, this))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxMeasurePolicy) return false
        val otherPolicy = other

        if (alignment != otherPolicy.alignment) return false
        if (propagateMinConstraints != otherPolicy.propagateMinConstraints) return false
        return true


    }


    override fun hashCode(): Int {

        var i = alignment.hashCode() * 31;
        return i + propagateMinConstraints.hashCode()
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"
    }
}
