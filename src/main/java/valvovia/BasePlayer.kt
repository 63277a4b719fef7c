package valvovia

/** The older player generation's base player: the picture's ratio (cropped to fill the screen, or best fit). */
open class BasePlayer {
    var isCropEnabled: Boolean = false

    open fun setVideoRatio(ratio: SurfaceType) {
        isCropEnabled = ratio == SurfaceType.SurfaceFitScreenWithCrop
    }
}
