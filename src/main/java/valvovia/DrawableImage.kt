/*
 * Wraps an Android Drawable as a ContentScale that draws straight onto a Canvas and reports the
 * drawable's intrinsic size. It is never shareable, and its memory estimate assumes four bytes per
 * pixel.
 */
package valvovia

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A [ContentScale] - backed by a [Drawable] object to be used with Canvas APIs
 */
class DrawableImage(
    val drawable: Drawable
) : ContentScale {
    override fun isShareable(): Boolean = false

    /**
     * The 4L makes the product a Long, so large sizes do not overflow Int; a 100 by 50 drawable
     * gives 20000, and a negative product clamps to 0.
     */
    override fun byteCount(): Long = (drawable.width * 4L * drawable.height).coerceAtLeast(0L)

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean = this === other ||
            other is DrawableImage &&
            drawable == other.drawable

    override fun hashCode(): Int = 31 * drawable.hashCode() + isShareable().hashCode()

    override fun height(): Int = drawable.height

    override fun width(): Int = drawable.width

    override fun toString(): String = "DrawableImage(drawable=$drawable, shareable=${isShareable()})"
}
