/*
 * A composable content lambda that remembers a callback keyed on the state holder, the scope
 * object and the animation spec. It binds that callback to the incoming Marker13 scope, reports
 * the scope's transition to the spec's listener, and then renders through this$0 with a remembered
 * ContentSlot. This work runs only when shouldExecute allows it; otherwise the group is skipped.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimatedContentLambda extends LambdaBase implements BooleanOperation {
    public final Object $animatedContentScope;
    public final AnimationSpec $spec;
    public final StateHolderRef $stateHolder;
    public final ActionHandler4 this$0;

    public AnimatedContentLambda(Object obj, StateHolderRef stateHolderRef, AnimationSpec animationSpec, ActionHandler4 actionHandler4) {
        super(3);
        this.$animatedContentScope = obj;
        this.$stateHolder = stateHolderRef;
        this.$spec = animationSpec;
        this.this$0 = actionHandler4;
    }

    @Override // valvovia.BooleanOperation
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Marker13 marker13 = (Marker13) obj;
        ComposeContext composer = (ComposeContext) obj2;
        int iIntValue = ((Number) obj3).intValue();
        // When bits 6 carry no change info, bit 8 chooses between changed and changedInstance for
        // marker13. The result sets 4 when marker13 changed and 2 otherwise.
        if ((iIntValue & 6) == 0) {
            iIntValue |= ((iIntValue & 8) == 0 ? composer.changed(marker13) : composer.changedInstance(marker13)) ? 4 : 2;
        }
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 19) != 18)) {
            StateHolderRef stateHolderRef = this.$stateHolder;
            // The bitwise | makes all three changed calls run, even when an earlier one returns
            // true.
            boolean changed = composer.changed(stateHolderRef) | composer.changedInstance(this.$animatedContentScope)
                    | composer.changedInstance(this.$spec);
            Object remembered = composer.rememberedValue();
            EmptyValue empty = RememberDefaults.EMPTY;
            // The callback is rebuilt when any key changed or when the slot still holds EMPTY;
            // otherwise the remembered instance is reused.
            if (changed || remembered == empty) {
                remembered = new RememberedCallback(stateHolderRef, this.$animatedContentScope, this.$spec, 2);
                composer.updateRememberedValue(remembered);
            }
            AdDurationMapper.bindContent(marker13, this.$animatedContentScope, (Function1) remembered, composer);
            Listener listener = this.$spec.listener;
            // Null check before marker13 is cast to AnimatedScopeImpl to read its transition.
            marker13.getClass();
            listener.update(this.$animatedContentScope, ((AnimatedScopeImpl) marker13).transition);
            // This second remembered value is created only when its slot is EMPTY and, unlike the
            // callback, is not replaced when the keys change.
            Object rememberedSlot = composer.rememberedValue();
            if (rememberedSlot == empty) {
                rememberedSlot = new ContentSlot();
                composer.updateRememberedValue(rememberedSlot);
            }
            ContentSlot slot = (ContentSlot) rememberedSlot;
            this.this$0.render(slot, this.$animatedContentScope, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
