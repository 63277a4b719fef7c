package valvovia

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The part of a view a TVIS layer covers, as fractions of its width and height. */
data class ViewportRect(val left: Float, val top: Float, val right: Float, val bottom: Float)

/** The TV interactive layer over the video; its content is laid out inside [viewport]. */
class TvisView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var viewport: ViewportRect = ViewportRect(0f, 0f, 1f, 1f)
        set(value) {
            field = value
            requestLayout()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        for (i in 0 until childCount) {
            getChildAt(i).layout(
                (viewport.left * width).toInt(), (viewport.top * height).toInt(),
                (viewport.right * width).toInt(), (viewport.bottom * height).toInt(),
            )
        }
    }
}
