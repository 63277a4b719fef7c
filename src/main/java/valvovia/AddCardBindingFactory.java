/*
 * Binds an inflated add-card screen layout. invoke looks up six required child views by id under
 * the root and wraps them, with the root cast to ConstraintLayout, in an FmtAddCardBinding. The
 * shared INSTANCE is a function reference built from its arity, owner class, name and JVM
 * signature. If any lookup returns null, the method reports the missing view by its resource name
 * instead of returning a binding.
 */
package valvovia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.views.LoadingButton;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;

public final class AddCardBindingFactory extends FunctionRefBase implements Function1 {
    public static final AddCardBindingFactory INSTANCE = new AddCardBindingFactory(1, FmtAddCardBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtAddCardBinding;", 0);

    public AddCardBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        View view = (View) o;
        // i always holds the id currently being looked up, so after a failed lookup it still names
        // exactly the view that was missing.
        int i = R.id.addBtn;
        LoadingButton loadingButton = ViewBindings.findChildViewById(view, i);
        if (loadingButton != null) {
            i = R.id.icon;
            ImageView imageView = ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.subScreenText;
                TextView textView = ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.subtitleText;
                    TextView textView2 = ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.titleText;
                        TextView textView3 = ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, i);
                            if (toolbar != null) {
                                // Reached only when all six lookups succeeded; the root itself
                                // must be a ConstraintLayout or this cast throws
                                // ClassCastException.
                                return new FmtAddCardBinding((ConstraintLayout) view, loadingButton, imageView, textView, textView2, textView3, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // The message is the fixed prefix followed by the full resource name of id i; the null
        // return below is reached only if this call returns normally.
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}
