package valvovia

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The overlay's motion scene: the transition [transition] runs from the shown constraint set
 * [startId] to the hidden one [endId]; [state] is the hidden set, where the layout rests while the
 * overlay is faded.
 */
class MotionHelper(val layout: MotionLayout, val startId: Int, val endId: Int, val transition: Int) {
    val state: Int get() = endId
}

/**
 * Runs the overlay's motion once [layout] is laid out: to the hidden set when [hidden], else to
 * the shown one; then stops listening.
 */
class MotionLayoutListener(
    private val layout: MotionLayout,
    private val helper: MotionHelper,
    private val hidden: Boolean,
) : android.view.View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: android.view.View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        layout.removeOnLayoutChangeListener(this)
        layout.setTransition(helper.transition)
        if (hidden) layout.transitionToEnd() else layout.transitionToStart()
    }
}
