package valvovia

import android.view.View

/**
 * A component of a player overlay (toolbar, play/pause, timeline, bottom bar, rewind areas ...),
 * driven by [PlayerOverlayController]: it is started and released with the overlay, hears the
 * overlay's taps and fade states, and may ask the overlay to hide.
 */
interface TouchOverlayListener {
    /** The component's view (its parent takes the overlay's layout transition). */
    val view: View

    /** The overlay is shown again from the start (its components reset). */
    fun onReset()

    /** The overlay is released with its view. */
    fun onHidden()

    /** A tap on the overlay. */
    fun onEvent(event: DoubleTapEvent)

    /** The overlay's fade state changed. */
    fun onStateChanged(state: OverlayState)

    /** The action that hides the overlay, for components that close it themselves (null: none). */
    fun onPosition(action: DeferredAction?)

    /** Whether the component is shown and takes input now. */
    fun isInteractive(): Boolean

    /** The overlay's content was hidden ([hidden] true) or shown again. */
    fun onVisibilityChanged(hidden: Boolean)
}
