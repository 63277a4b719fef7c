package valvovia

import android.view.View

/**
 * The player overlay's side of a double-tap overlay: it learns the forward and rewind touch areas
 * once they are laid out, and hears each rewind shown there.
 */
interface TouchAreaController {
    fun setTouchAreas(forwardArea: View, rewindArea: View)

    fun handleEvent(event: OverlayEvent)
}
