/*
 * Draws a rectangular region of a bitmap, scaled to whatever size the draw scope reports. The
 * region is a packed width/height value checked against the bitmap at construction. setAlpha and
 * setColorFilter only store values, which the next onDraw hands to drawLayer together with the
 * fixed filter quality. intrinsicSize reports the same region size converted to floats.
 */
package valvovia

/**
 * A [BasePainter] that draws a [BitmapImage].
 */
class ImagePainter(
    private val image: BitmapImage,
    private val srcSize: Long,
) : BasePainter() {
    private var filterQuality = 1

    private val size = srcSize
    private var alpha = 1.0f
    private var colorFilter: DrawColorFilter? = null

    init {
        // srcSize holds the width in its upper 32 bits and the height in its lower 32 bits. Each
        // half must be between 0 and the bitmap's width or height, or construction fails with
        // IllegalArgumentException.
        require(
            (srcSize shr 32).toInt() >= 0 &&
                (srcSize and 0xffffffffL).toInt() >= 0 &&
                (srcSize shr 32).toInt() <= image.bitmap.width &&
                (srcSize and 0xffffffffL).toInt() <= image.bitmap.height,
        )
    }

    override fun intrinsicSize(): Long {
        return toFloatSize(size)
    }

    /**
     * Example: a draw size of 99.6 by 50.4 rounds to 100 by 50 and is packed as (100 shl 32) or
     * 50. The low half is masked so that a negative height cannot sign-extend into the width bits.
     */
    override fun onDraw(drawScope: LayoutScope) {
        // Rounds the float draw size to a packed integer size
        val dstSize = (Math.round(Float.fromBits((drawScope.size shr 32).toInt())).toLong() shl 32) or
            (Math.round(Float.fromBits((drawScope.size and 0xffffffffL).toInt())).toLong() and 0xffffffffL)
        drawScope.drawLayer(
            image = image,
            srcSize = srcSize,
            dstSize = dstSize,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality,
        )
    }

    /**
     * Always returns true; the stored value takes effect only on the next onDraw.
     */
    override fun setAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun setColorFilter(colorFilter: DrawColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Equality depends on image, srcSize and filterQuality, the same fields hashCode mixes in.
     * Alpha and colorFilter are not compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ImagePainter) {
            false
        } else if (image != other.image) {
            false
        } else if (!UiHelpers.areEqual(0L, 0L)) {
            false
        } else if (!SizeHelpers.areEqual(srcSize, other.srcSize)) {
            false
        } else filterQuality == other.filterQuality
    }

    override fun hashCode(): Int {
        var result: Int = image.hashCode()
        result = 31 * result + 0L.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality
        return result
    }

    override fun toString(): String {
        // filterQuality values 0 to 3 print as names and anything else prints as Unknown, so the
        // default of 1 shows as Low.
        return "BitmapPainter(image=$image" +
            ", srcOffset=${UiHelpers.describeOffset(0L)}" +
            ", srcSize=${SizeHelpers.describe(srcSize)}" +
            ", filterQuality=${when (filterQuality) {
                0 -> "None"
                1 -> "Low"
                2 -> "Medium"
                3 -> "High"
                else -> "Unknown"
            }}" +
            ")"
    }
}
