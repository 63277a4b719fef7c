/*
 * A long-click listener that holds one target and an int kind choosing how to handle the press.
 * Kind 0 runs a toolbar menu item's optional long-click callback; every other kind passes the view
 * and a Function1 target to DivActionBinder.
 */
package valvovia;

import android.view.View;

import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.yandex.div.core.view2.divs.DivActionBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongClickHandler implements View.OnLongClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ LongClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AppToolbarMenuItem appToolbarMenuItem = (AppToolbarMenuItem) obj;
                int i2 = AppToolbar.ZERO;
                Function0 onLongClick = appToolbarMenuItem.onLongClick;
                // With no callback, returning false tells Android the long click was not consumed,
                // so the default long-click handling can continue.
                if (onLongClick == null) {
                    return false;
                }
                onLongClick.invoke();
                return true;
            default:
                // Any kind other than 0 requires the target to be a Function1, or the cast throws
                // ClassCastException.
                return DivActionBinder.d(view, (Function1) obj);
        }
    }
}
