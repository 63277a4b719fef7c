/*
 * One-argument callback bound to a PopupView, and kind selects the action. Kind 0 stores a new
 * content size and refreshes the view. Kind 1 unwraps an item holder and binds the view to it. Any
 * other kind runs a Function0 on the thread of the view's handler.
 */
package valvovia;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PopupSizeCallback implements Function1 {
    public final int kind;
    public final PopupView popupView;

    public PopupSizeCallback(PopupView popupView, int kind) {
        this.kind = kind;
        this.popupView = popupView;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        PopupView popupView = this.popupView;
        switch (kind) {
            case 0:
                popupView.setPopupContentSize_fhxjrPA((PopupSize) obj);
                popupView.refresh();
                return Unit.INSTANCE;
            case 1:
                {
                    ItemHolder holder = ((ItemHolder) obj).unwrap();
                    holder.getClass();
                    popupView.bindTo(holder);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Function0 action = (Function0) obj;
                    Handler handler = popupView.getHandler();
                    // Runs the action at once when already on the handler's looper, and otherwise
                    // posts it. Without a handler, the comparison is against null, so the action
                    // runs at once only on a thread with no looper and is otherwise not run.
                    if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                        action.invoke();
                    } else {
                        Handler handler2 = popupView.getHandler();
                        if (handler2 != null) {
                            // ActionRunnable wraps the action so it can be posted to the view's
                            // handler.
                            handler2.post(new ActionRunnable(8, action));
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
