/*
 * A Kotlin function reference that binds an inflated promotion detail view into a
 * PromotionDetailBinding. invoke looks up the button, the poster image and the description field
 * by ID in that order and stops at the first one that is missing. When all three are found, it
 * passes them and the root view, cast to LinearLayout, to the binding constructor. When one is
 * missing, it calls DispatchAdapter.throwNullPointer with that view's resource name. BINDER is the
 * shared instance.
 */
package valvovia;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PromotionDetailBinder extends FunctionReferenceImpl implements Function1 {

    /**
     * The arguments describe the function being referenced: arity 1, owner PromotionDetailBinding,
     * name bind and its JVM signature.
     */
    public final static PromotionDetailBinder BINDER = new PromotionDetailBinder(1, PromotionDetailBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/DlgPromotionDetailBinding;", 0);

    @Override public final Object invoke(Object obj) {
        View view = (View) obj;
        // id always holds the ID currently being looked up, so the error message names the first
        // view that was not found.
        int id = R.id.button;
        AppCompatButton button = ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            id = R.id.promPoster;
            ImageView promPoster = ViewBindings.findChildViewById(view, R.id.promPoster);
            if (promPoster != null) {
                id = R.id.promotionDescription;
                EditText promoDescEdt = ViewBindings.findChildViewById(view, R.id.promotionDescription);
                if (promoDescEdt != null) {
                    // The cast requires the root of the bound layout to be a LinearLayout.
                    LinearLayout rootLayout = (LinearLayout) view;
                    PromotionDetailBinding promotionDetailBinding = new PromotionDetailBinding(button, promPoster, promoDescEdt, rootLayout);
                    return promotionDetailBinding;
                }
            }
        }
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    public PromotionDetailBinder(int param, Class ownerClass, String name, String signature, int arg) {
        super(param, ownerClass, name, signature, arg);

    }
}
