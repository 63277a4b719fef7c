/*
 * Turns a view's layout callbacks into cold flows. sizeChanges emits the view's size on each
 * layout change, and also the current size at once if the view already has one. layoutChanges
 * emits Unit on each layout change. Each collector gets its own listener, which is removed when
 * collection ends.
 */
package valvovia

import android.util.Size
import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal object LayoutSizeWaiter {

    fun sizeChanges(view: View): Flow<Size> = callbackFlow {
        // Emit the current size right away when the view has already been laid out
        val width = view.width.takeIf { it > 0 }
        // Both dimensions must be positive, so a view that has not been measured yet (width or
        // height 0) gets no initial emission.
        if (width != null) {
            val height = view.height.takeIf { it > 0 }
            if (height != null) {
                send(Size(width, height))
            }
        }

        val listener = CallbackDispatcher(view, this)

        view.addOnLayoutChangeListener(listener)

        // Suspends the producer until the collector cancels; removing the listener here keeps the
        // view from holding a listener for a closed channel.
        awaitClose { view.removeOnLayoutChangeListener(listener) }
    }

    fun layoutChanges(view: View): Flow<Unit> = callbackFlow {
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            trySend(Unit)
        }

        view.addOnLayoutChangeListener(listener)

        awaitClose { view.removeOnLayoutChangeListener(listener) }
    }

}
