/*
 * Binds an offers list layout. It looks up the error text, the offers recycler view and the
 * not-found frame inside the given root view and wraps them in an OffersListBinding. BINDING is
 * the single shared instance, and a missing child leads to an error naming the absent resource.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;

import kotlin.jvm.functions.Function1;

public final class OffersListBindingFunction extends BindingReference implements Function1 {
    /**
     * The arity, owner class, name and signature describe the bind function that this reference
     * stands for.
     */
    public static final OffersListBindingFunction BINDING = new OffersListBindingFunction(1, OffersListBinding.class, "bind",
            "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtTvodOffersListBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        view.getClass();
        // id always holds the view currently being looked up, so the message names the first
        // missing one; with errorText present and rvOffers absent, it names rvOffers.
        int id = com.zenrorio.tricoloronline.mobile.R.id.errorText;
        TextView textView = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.errorText);
        if (textView != null) {
            id = com.zenrorio.tricoloronline.mobile.R.id.rvOffers;
            RecyclerViewWithBottomInset recyclerView = ViewBindings.findChildViewById(view,
                    com.zenrorio.tricoloronline.mobile.R.id.rvOffers);
            if (recyclerView != null) {
                id = com.zenrorio.tricoloronline.mobile.R.id.viewNotFound;
                FrameLayout frameLayout = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.viewNotFound);
                if (frameLayout != null) {
                    FrameLayout root = (FrameLayout) view;
                    return new OffersListBinding(textView, recyclerView, frameLayout);
                }
            }
        }
        // The message is built from the resource name of the id that failed.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    public OffersListBindingFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
