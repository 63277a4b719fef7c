package valvovia

import android.view.View

/** The older player generation's base player: the picture's ratio (cropped to fill the screen, or best fit). */
open class BasePlayer {
    var isCropEnabled: Boolean = false

    /** The view over the picture (the live presenter shows it with a poster). */
    var overlayView: View? = null

    open fun setVideoRatio(ratio: SurfaceType) {
        isCropEnabled = ratio == SurfaceType.SurfaceFitScreenWithCrop
    }
}
