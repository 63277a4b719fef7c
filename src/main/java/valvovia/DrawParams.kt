/*
 * Mutable holder of the density, layout direction, canvas and size used for drawing, with
 * value-based equality over all four fields. The three lateinit fields must be assigned before
 * equals (on a different instance), hashCode or toString is called, or the property read throws
 * UninitializedPropertyAccessException.
 */
package valvovia

class DrawParams {
    /**
     * Density of drawing environment.
     */
    lateinit var density: DensityScope2

    /**
     * Layout direction of the content being drawn.
     */
    lateinit var layoutDirection: DensityScope

    /**
     * Canvas to issue draw commands
     */
    lateinit var canvas: PathBuilder

    /**
     * Size of the draw environment
     */
    var size: Size = Size(0L)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawParams) return false

        return density == other.density &&
                layoutDirection == other.layoutDirection &&
                canvas == other.canvas &&
                size == other.size
    }

    /**
     * Folds the four field hashes with the multiply-by-31 scheme, using the same fields equals
     * compares, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String =
        "DrawParams(" +
                "density=$density, " +
                "layoutDirection=$layoutDirection, " +
                "canvas=$canvas, " +
                "size=${size.toString()}" +
                ")"
}
