/*
 * A composable lambda that emits one layout node. It resolves a color from size and cornerRadius,
 * and adds a background to modifier using contentAlignment, that color and the elevation scaled by
 * density as the shadow. It then attaches remembered semantics and pointer-input handlers and
 * measures with a cached center-aligned policy before placing content inside. When the changed
 * flags let the composer skip, the whole group is skipped.
 */
package valvovia

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.Unit

class LayoutContent(

    val modifier: HostContext,
    val contentAlignment: Brush,
    val size: Long,
    val cornerRadius: Float,
    val elevation: Float,
    val content: ActionHandler4
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        val intValue = changed
        // Bit 0 of changed is passed as the first flag, and the second is true unless the low two
        // bits equal 2. For example, changed 2 passes 0 and false, letting the composer skip;
        // changed 3 passes 1 and true.
        if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            val color = IndicatorDefaults.resolveColor(
                this.size,
                cornerRadius,
                composer
            )
            val density = composer.consume(CompositionLocals.localDensity)
            val f = this.elevation
            // Elevation is scaled by the current local density before it is used as the shadow
            // size.
            val shadowPx = (density as DensityScope2).scaleByDensity(f)
            val background = IndicatorDefaults.backgroundWithShadow(
                modifier,
                contentAlignment, color, shadowPx
            )
            var semanticsBlock = composer.rememberedValue()
            val emptyValue = ComposerSentinels.empty
            // rememberedValue returns the empty sentinel only when the slot is new, so the
            // semantics block is created once and reused on recomposition.
            if (semanticsBlock === emptyValue) {
                semanticsBlock = DispatchFunction2(4)
                composer.updateRememberedValue(semanticsBlock)
            }
            val semantics = FlowUtils.shareFlow(
                background,
                false,
                semanticsBlock as Function1<Any?, Unit>
            )
            val a1 = Unit
            var pointerHandler = composer.rememberedValue()
            // Same remember-once pattern for the pointer handler, read from the next slot.
            if (pointerHandler === emptyValue) {
                pointerHandler = EmptyPointerHandler.HANDLER_TWO
                composer.updateRememberedValue(pointerHandler)
            }
            val pointer = PointerInputs.pointerInput(
                semantics,
                a1,
                pointerHandler as PointerInputEventHandler
            )
            val measurePolicy = BoxMeasurePolicies.cachedPolicy(
                AutofillTypes.centerAlignment,
                true
            )
            val keyHash = CompositeKeys.currentHash(composer)
            val localMap = composer.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(
                composer,
                pointer
            )
            // Emit the layout node and apply its properties
            composer.startReusableNode()
            // Inserting creates a fresh node from the factory; otherwise the existing node at this
            // position is reused.
            if (composer.inserting) {
                composer.createNode(DepthNode.nodeFactory)
            } else {
                composer.useNode()
            }
            BaseEvent.updateNode(measurePolicy, Listeners.setMeasurePolicy, composer)
            BaseEvent.updateNode(localMap, Listeners.setLocalMap, composer)
            val setKeyHash = Listeners.setCompositeKeyHash
            // The key hash is reapplied only when the node is new or the remembered hash differs,
            // which avoids redundant updates.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                AttributeOperator.applyKeyHash(
                    keyHash,
                    composer,
                    keyHash,
                    setKeyHash
                )
            }
            BaseEvent.updateNode(materialized, Listeners.setModifier, composer)
            val integer = 0
            // Content receives changed 0, so it decides its own skipping, and it must run before
            // end(true) closes the node.
            content.invoke(composer, integer)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
