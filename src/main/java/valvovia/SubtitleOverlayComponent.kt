package valvovia

import android.view.View
import android.widget.LinearLayout

/**
 * The episode overlay's additional buttons (its subtitles' button): a click opens the subtitles'
 * quick choice ([onSubtitlesClick]); they show and fade with the overlay.
 */
class SubtitleOverlayComponent(private val container: LinearLayout, private val onSubtitlesClick: () -> Unit) : TouchOverlayListener {
    override val view: View get() = container

    init {
        for (i in 0 until container.childCount) container.getChildAt(i).setOnClickListener { onSubtitlesClick() }
    }

    override fun onReset() = Unit

    override fun onHidden() = Unit

    override fun onEvent(event: DoubleTapEvent) = Unit

    override fun onStateChanged(state: OverlayState) = Unit

    override fun onPosition(action: DeferredAction?) = Unit

    override fun isInteractive(): Boolean = container.visibility == View.VISIBLE

    override fun onVisibilityChanged(hidden: Boolean) = Unit
}
