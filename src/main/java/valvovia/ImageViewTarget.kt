/*
 * Show, hide and update callbacks all funnel into setDrawable, which stops the outgoing animated
 * drawable and swaps in the converted source. It then syncs the new drawable with isStarted, which
 * onStart and onStop toggle. Equality and hashing follow the wrapped view only.
 */
package valvovia

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 * Shows loaded images in an [ImageView] and runs animated drawables only while started.
 */
class ImageViewTarget(
    val imageView: ImageView
) : ImageTarget, LifecycleListener, ItemEventListener {

    /**
     * Lifecycle flag read by updateAnimation; it decides whether an Animatable drawable runs or
     * stays stopped.
     */
    var isStarted: Boolean = false

    override fun onShow(source: ImageSource?) {
        setDrawable(source)
    }

    override fun getView(): View {
        return imageView
    }

    override fun onStart(owner: LifecycleHost) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleHost) {
        isStarted = false
        updateAnimation()
    }

    override fun onHide(source: ImageSource?) {
        setDrawable(source)
    }

    override fun getCurrent(): Drawable? {
        return imageView.drawable
    }

    override fun onUpdate(source: ImageSource?) {
        setDrawable(source)
    }

    fun setDrawable(source: ImageSource?) {
        // A null source clears the image, since null is set as the drawable.
        val newDrawable = if (source != null) LayoutUpdater.toDrawable(source, imageView.resources) else null

        // Stop the animation of the drawable being replaced
        val current = imageView.drawable
        // The outgoing drawable is stopped first so that it does not keep animating after it
        // leaves the view.
        if (current is Animatable) {
            current.stop()
        }

        imageView.setImageDrawable(newDrawable)

        // The new drawable is started or stopped according to the current lifecycle flag.
        updateAnimation()
    }

    fun updateAnimation() {
        val current = imageView.drawable
        if (current is Animatable) {
            if (isStarted) current.start() else current.stop()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false
        return imageView == other.imageView
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$imageView)"
    }
}
