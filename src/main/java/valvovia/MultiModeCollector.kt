/*
 * Builds pointer-input handler blocks for Compose. trackPointer writes the followed pointer's id
 * and position into a LayoutItem until every pointer is lifted. detectPress reports a press
 * position and consumes that gesture's down and up. observePointerEvents reports each event to a
 * TvChannel as active or not, without ever returning.
 */
package valvovia

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId

internal object MultiModeCollector {

    // Follows the tracked pointer while any pointer stays pressed, falling back to the first pressed one
    fun trackPointer(selected: LayoutItem): suspend AwaitPointerEventScope.() -> Unit = {
        val down = awaitFirstDown(requireUnconsumed = false)
        selected.pointerId = down.id
        selected.position = down.position
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val pressed = event.changes.filter { it.pressed }
            // If the tracked pointer was lifted but another finger is still down, tracking moves
            // to that finger; with pointers 1 and 2 pressed and 1 released, the item follows 2.
            val change = pressed.firstOrNull { it.id == selected.pointerId } ?: pressed.firstOrNull()
            if (change != null) {
                selected.pointerId = change.id
                selected.position = change.position
            }
            if (pressed.isEmpty()) {
                // An id of -1 marks that no pointer is tracked once the gesture ends, and the
                // block returns.
                selected.pointerId = PointerId(-1L)
                break
            }
        }
    }

    /**
     * The down is consumed before the callback, and the up is consumed too; a null up means the
     * gesture was cancelled, so nothing is consumed.
     */
    fun detectPress(onPress: (Offset) -> Unit): suspend AwaitPointerEventScope.() -> Unit = {
        val down = awaitFirstDown()
        down.consume()
        onPress(down.position)
        val up = waitForUpOrCancellation(PointerEventPass.Main)
        up?.consume()
    }

    fun observePointerEvents(target: TvChannel): suspend AwaitPointerEventScope.() -> Unit = {
        while (true) {
            // The Initial pass sees each event before handlers that use the Main pass.
            val event = awaitPointerEvent(PointerEventPass.Initial)
            target.setActive(!isInactive(event))
        }
    }

}
