/*
 * Runs one of three suspend bodies on an AnimatedViewHolder. Variant 0 collects its sheetState
 * into a SheetStateCollector. Variant 1 feeds it through a VariantFlow and a ChainedFlow into a
 * change collector that shares an ObjectRef counter starting at 0. Any other variant waits for the
 * lifecycle, then sets the transition, calls A with the target state id and marks the sheet
 * FullyExpanded.
 */
package valvovia

import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

// Suspend bodies working on the sheet state of an AnimatedViewHolder, picked by variant.
class TransitionResumeLambda(
    val variant: Int,
    val holder: AnimatedViewHolder,
) {

    suspend fun invoke(scope: CoroutineScope) {
        when (this.variant) {
            0 -> {
                val sheetState = this.holder.sheetState
                sheetState.collect(SheetStateCollector(this.holder))
            }

            1 -> {
                val counter = ObjectRef(0)
                val sheetState = this.holder.sheetState
                val source = VariantFlow(sheetState, 8)
                val chained = ChainedFlow(source, 0)
                chained.collect(SheetStateChangeCollector(2, counter, this.holder))
            }

            else -> {
                val lifecycle = this.holder.lifecycleOwner.lifecycle
                val vh = this.holder
                // withResumed suspends until the lifecycle is at least RESUMED before running the
                // block, so the MotionLayout is changed only while resumed.
                lifecycle.withResumed {
                    val motionLayout = vh.motionLayout
                    motionLayout.setTransition(vh.transitionId)
                    motionLayout.A(vh.targetStateId)
                    vh.sheetState.value = SheetState.FullyExpanded
                }
            }
        }
    }
}
