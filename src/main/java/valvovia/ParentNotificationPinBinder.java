/*
 * Function reference that binds an inflated parent-notification-pin layout. It looks up each
 * required child by id, in a fixed order, and stops at the first one missing. Only the install
 * button is stored in the returned ParentNotificationPinBinding. The other lookups just check that
 * the views exist.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ParentNotificationPinBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared single instance of the bind function, with arity 1 and a descriptor naming the target
     * bind signature.
     */
    public static final ParentNotificationPinBinder INSTANCE = new ParentNotificationPinBinder(1, ParentNotificationPinBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtParentNotificationPinBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        View view = (View) o;
        view.getClass();
        // i is updated before each lookup so the failure path can name the exact id that was
        // missing.
        int i = R.id.btnInstall;
        Button button = ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.description;
            if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                i = R.id.icon;
                if (((ImageView) ViewBindings.findChildViewById(view, i)) != null) {
                    i = R.id.linearLayout;
                    if (((LinearLayout) ViewBindings.findChildViewById(view, i)) != null) {
                        i = R.id.title;
                        if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                            // The root view has to be a ConstraintLayout.
                            ConstraintLayout root = (ConstraintLayout) view;
                            return new ParentNotificationPinBinding(button);
                        }
                    }
                }
            }
        }
        // Builds the error message from the resource name of the first missing id, for example
        // "Missing required view with ID: " followed by that name.
        TypeIntrinsics.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public ParentNotificationPinBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
