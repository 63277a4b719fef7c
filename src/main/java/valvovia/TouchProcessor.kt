package valvovia

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Reads the touches on a player overlay: a tap (movement under [touchSlop]) goes to [taps]; a
 * second and further tap in a row on the forward area ([primaryHitRect]; else the right third) or
 * the rewind area ([secondaryHitRect]; else the left third) is a double tap there and asks a
 * forward or rewind step on [touchModel], while the overlay is shown ([isFaded] false).
 */
class TouchProcessor(private val touchSlop: Int, private val isFaded: () -> Boolean) {
    private val tapEvents = MutableSharedFlow<DoubleTapEvent>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val taps: SharedFlow<DoubleTapEvent> get() = tapEvents
    val touchModel = TouchModelFlow()

    var primaryHitRect = Rect()
    var secondaryHitRect = Rect()

    private var downX = 0f
    private var downY = 0f
    private var lastTapAt = 0L
    private var lastZone = SeekZone.Outside
    private var tapCount = 0

    fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) return true
                onTap(zoneOf(view, event.x.toInt(), event.y.toInt()))
            }
        }
        return true
    }

    private fun onTap(zone: SeekZone) {
        val now = SystemClock.uptimeMillis()
        val inRow = zone == lastZone && now - lastTapAt <= DOUBLE_TAP_TIMEOUT
        tapCount = if (inRow) tapCount + 1 else 1
        lastZone = zone
        lastTapAt = now
        if (tapCount > 1 && !isFaded()) {
            when (zone) {
                SeekZone.Forward -> touchModel.send(TouchModel(OverlayEvent(SeekDirection.Fwd), tapCount - 1))
                SeekZone.Rewind -> touchModel.send(TouchModel(OverlayEvent(SeekDirection.Rwd), tapCount - 1))
                else -> Unit
            }
        }
        tapEvents.tryEmit(DoubleTapEvent(zone, tapCount))
    }

    private fun zoneOf(view: View, x: Int, y: Int): SeekZone = when {
        primaryHitRect.contains(x, y) -> SeekZone.Forward
        secondaryHitRect.contains(x, y) -> SeekZone.Rewind
        !primaryHitRect.isEmpty || !secondaryHitRect.isEmpty -> SeekZone.Center
        x < view.width / 3 -> SeekZone.Rewind
        x > view.width * 2 / 3 -> SeekZone.Forward
        else -> SeekZone.Center
    }

    private companion object {
        const val DOUBLE_TAP_TIMEOUT = 300L
    }
}
