/*
 * Adapts an ActionOwner to a Kotlin no-argument function. Invoking it calls the owner's onAction
 * and returns Unit.INSTANCE, and both switch branches do this, so the result is the same for every
 * mode value.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker2 implements Function0 {

    public final int mode;

    public final ActionOwner owner;

    public ActionInvoker2(ActionOwner action, int mode) {
        this.mode = mode;
        this.owner = action;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                owner.onAction();
                return Unit.INSTANCE;
            default:
                owner.onAction();
                return Unit.INSTANCE;
        }
    }
}
