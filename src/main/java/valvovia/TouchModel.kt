/*
 * Pairs an overlay touch event with its tap count, zero by default.
 */
package valvovia

data class TouchModel(val action: OverlayEvent, val tapCount: Int = 0)
