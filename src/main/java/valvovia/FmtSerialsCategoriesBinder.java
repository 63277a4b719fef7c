/*
 * Function object that binds a categories screen layout: given its root view, it finds the
 * toolbar, categories list, error layout, loader layout and refresh layout by id and wraps them in
 * a binding. Lookups run in a fixed order and stop at the first missing view, whose id is kept in
 * a local so the failure message can name it.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FmtSerialsCategoriesBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance; the arguments give the Kotlin runtime an arity of 1 and the binding's
     * static bind method as the referenced function.
     */
    public static final FmtSerialsCategoriesBinder FACTORY = new FmtSerialsCategoriesBinder(1, FmtSerialsCategoriesBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtSerialsCategoriesBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        int i;
        View view = (View) obj;
        // Each step sets the id before its lookup, so when a lookup returns null the nested checks
        // fall through holding the id of the missing view.
        i = R.id.app_toolbar;
        AppToolbar appToolbar = ViewBindings.findChildViewById(view, R.id.app_toolbar);
        if (appToolbar != null) {
            i = R.id.categoriesRecyclerView;
            RecyclerViewWithBottomInset recyclerViewWithBottomInset = ViewBindings.findChildViewById(view, R.id.categoriesRecyclerView);
            if (recyclerViewWithBottomInset != null) {
                i = R.id.layoutError;
                View errorView = ViewBindings.findChildViewById(view, R.id.layoutError);
                if (errorView != null) {
                    TextViewsBinding errorBinding = TextViewsBinding.bind(errorView);
                    i = R.id.layoutLoader;
                    View loaderView = ViewBindings.findChildViewById(view, R.id.layoutLoader);
                    if (loaderView != null) {
                        FrameLayout frameLayout = (FrameLayout) loaderView;
                        // The loader view is cast to FrameLayout and passed as both constructor
                        // arguments of its binding.
                        IllustratedErrorBinding illustratedErrorBinding = new IllustratedErrorBinding(frameLayout, frameLayout);
                        i = R.id.refreshLayout;
                        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.refreshLayout);
                        if (swipeRefreshLayout != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            return new FmtSerialsCategoriesBinding(appToolbar, recyclerViewWithBottomInset, errorBinding, illustratedErrorBinding, swipeRefreshLayout);
                        }
                    }
                }
            }
        }
        // The resource name of the missing id goes into the message; the null return is reached
        // only if the helper does not throw.
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public FmtSerialsCategoriesBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
