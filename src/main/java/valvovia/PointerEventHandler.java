/*
 * One pointer-input handler whose kind picks among five gesture setups, each casting payload to a
 * different type. Kinds 0, 2 and 3 pass a collector built from payload to BaseError.runGestures;
 * kind 1 and every other value run a block inside coroutineScope. Every branch returns
 * COROUTINE_SUSPENDED unchanged when the call suspends, otherwise Unit.INSTANCE, following the
 * suspend-function convention.
 */
package valvovia;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;

public final class PointerEventHandler implements PointerInputEventHandler {
  public final int kind;
  public final Object payload;

  /**
   * Argument order is payload then kind; payload's type must match what that kind's branch casts
   * to, or invoke throws ClassCastException.
   */
  public PointerEventHandler(Object obj, int i) {
    this.kind = i;
    this.payload = obj;
  }

  @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
  public final Object invoke(GestureScope gestureScope, SuspendContinuation continuation) {
    switch (this.kind) {
      case 0:
        MultiModeCollector collector =
            new MultiModeCollector((LayoutItem) this.payload, null, 0);
        Object objF = BaseError.runGestures(gestureScope, collector, continuation);
        h12 coroutineSingletons =
            h12.COROUTINE_SUSPENDED;
        return objF == coroutineSingletons ? objF : Unit.INSTANCE;
      case 1:
        Object objU =
            CoroutineScopeKt.coroutineScope(
                new MultiCaseSuspendLambda(
                    gestureScope, (ThemeColors) this.payload, null, 29), continuation);
        h12 coroutineSingletons2 =
            h12.COROUTINE_SUSPENDED;
        return objU == coroutineSingletons2 ? objU : Unit.INSTANCE;
      case 2:
        ExpressionDefaults3 expressionDefaults3 =
            new ExpressionDefaults3((TapTarget) this.payload, null, 3);
        Object objF2 = BaseError.runGestures(gestureScope, expressionDefaults3, continuation);
        h12 coroutineSingletons3 =
            h12.COROUTINE_SUSPENDED;
        return objF2 == coroutineSingletons3 ? objF2 : Unit.INSTANCE;
      case 3:
        // Wraps a reference to ContextMenuController.tryShowContextMenu so the gesture collector
        // can call it on the payload.
        ActionHandler actionHandler =
            new ActionHandler(1, (ContextMenuController) this.payload, ContextMenuController.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0,
                    22);
        MultiModeCollector multiModeCollector =
            new MultiModeCollector(actionHandler, null, 1);
        Object objF3 = BaseError.runGestures(gestureScope, multiModeCollector, continuation);
        h12 coroutineSingletons4 =
            h12.COROUTINE_SUSPENDED;
        // Comparison is inverted relative to the other branches but yields the same result.
        return objF3 != coroutineSingletons4 ? Unit.INSTANCE : objF3;
      // Reached for kind 4 and any other unmatched value.
      default:
        Object objU2 =
            CoroutineScopeKt.coroutineScope(
                new ReadSequenceBlock((GestureOwner) this.payload, gestureScope, null, 9), continuation);
        h12 coroutineSingletons5 =
            h12.COROUTINE_SUSPENDED;
        return objU2 == coroutineSingletons5 ? objU2 : Unit.INSTANCE;
    }
  }
}
