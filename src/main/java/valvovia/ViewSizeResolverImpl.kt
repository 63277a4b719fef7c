/*
 * Works out the pixel size an image view offers, with padding subtracted, and suspends until
 * layout when that size cannot yet be known. size() first tries resolveSize(), which resolves
 * width and then height through resolveDimension. Only when either comes back null does it
 * register a pre-draw listener on the view tree observer and wait on the continuation. Equality
 * depends on the wrapped view alone.
 */
package valvovia

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeResolverImpl(imageView: ImageView) : ViewSizeResolver {

    @JvmField
    val view: View = imageView

    override suspend fun size(): ImageSize {
        val resolved = resolveSize()
        if (resolved != null) {
            return resolved
        }
        // Wait until the view has been laid out and its size can be resolved.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            // The listener is handed the resolver, the observer and the continuation, and the same
            // observer and listener are also passed to the cancellation handler.
            val preDrawListener = SizePreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            continuation.invokeOnCancellation(CancellationAction(this, viewTreeObserver, preDrawListener, 3))
        }
    }

    fun resolveSize(): ImageSize? {
        val view = this.view
        val layoutParams = view.layoutParams
        // Missing layout params count as -1, which stays non-positive after padding is subtracted,
        // so resolveDimension falls back to the measured width.
        val paramWidth = layoutParams?.width ?: -1
        val width = view.width
        val paddingLeft = view.paddingLeft
        val widthDimension = resolveDimension(paramWidth, width, view.paddingRight + paddingLeft)
        // Height is computed only once width resolves, and a null for either dimension makes the
        // whole result null.
        if (widthDimension != null) {
            val heightLayoutParams = view.layoutParams
            val paramHeight = heightLayoutParams?.height ?: -1
            val height = view.height
            val paddingTop = view.paddingTop
            val heightDimension = resolveDimension(paramHeight, height, view.paddingBottom + paddingTop)
            if (heightDimension != null) {
                return ImageSize(widthDimension, heightDimension)
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ViewSizeResolverImpl) {
            if (view == other.view) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val result = view.hashCode() * 31
        // true.hashCode() is 1231, the fixed padding flag shown in toString; for example, a view
        // hash of 10 gives 10*31+1231 = 1541, and equals can ignore the flag because it never
        // varies.
        return true.hashCode() + result
    }

    override fun toString(): String {
        return "RealViewSizeResolver(view=" + view + ", subtractPadding=true)"
    }

    companion object {

        /** Resolves one dimension from the layout param, the measured size and the padding; -2 is wrap content. */
        @JvmStatic
        fun resolveDimension(paramSize: Int, viewSize: Int, paddingSize: Int): DimensionSpec? {
            if (paramSize == -2) {
                return UndefinedDimension
            }
            // Example: a 200 px param with 16 px of padding on each side gives 200-32 = 168.
            val insetParamSize = paramSize - paddingSize
            if (insetParamSize > 0) {
                return PixelDimension(insetParamSize)
            }
            // When the param leaves nothing positive, the measured size is used: a param of -1,
            // width 300 and padding 32 give 268, while an unmeasured width of 0 gives null.
            val insetViewSize = viewSize - paddingSize
            if (insetViewSize > 0) {
                return PixelDimension(insetViewSize)
            }
            return null
        }
    }
}
