/*
 * Function object that binds an inflated films-categories layout. invoke looks up the toolbar,
 * recycler view, error layout, loader layout and refresh layout in that order and wraps them in
 * FmtFilmsCategoriesBinding. As soon as one view is absent it stops and reports that view's
 * resource name.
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

public final class CategoriesBindingFunction extends FunctionReferenceImpl implements Function1 {

    /**
     * Shared instance, declared as an arity-1 reference to FmtFilmsCategoriesBinding.bind(View).
     * Callers reuse it rather than building new references.
     */
    public static final CategoriesBindingFunction BINDER = new CategoriesBindingFunction(1, FmtFilmsCategoriesBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtFilmsCategoriesBinding;", 0);

    @Override
    public final Object invoke(Object p1) {
        FmtFilmsCategoriesBinding bindingView;
        View p1View = (View) p1;
        // Dereferences the argument, so a null view fails here before any lookup.
        p1View.getClass();
        // id always holds the view being looked up, so the error message below names the first
        // missing one. For example, if the toolbar and recycler are found but errorLayout is not,
        // id is still R.id.errorLayout when the lookups stop.
        int id = R.id.app_toolbar;
        AppToolbar appToolbar = ViewBindings.findChildViewById(p1View, R.id.app_toolbar);
        if (appToolbar != null) {
            id = R.id.categoriesRecyclerView;
            RecyclerViewWithBottomInset recyclerViewWithBottomInset = ViewBindings.findChildViewById(p1View, R.id.categoriesRecyclerView);
            if (recyclerViewWithBottomInset != null) {
                id = R.id.errorLayout;
                View errorView = ViewBindings.findChildViewById(p1View, R.id.errorLayout);
                if (errorView != null) {
                    // The error layout is only wrapped in its own nested binding, so it needs no
                    // further checks here.
                    TextViewsBinding textViewsBindingC = TextViewsBinding.bind(errorView);
                    id = R.id.loaderLayout;
                    View loaderView = ViewBindings.findChildViewById(p1View, R.id.loaderLayout);
                    if (loaderView != null) {
                        // The loader view must be a FrameLayout or the cast throws. The same frame
                        // is passed as both constructor arguments of IllustratedErrorBinding.
                        FrameLayout frameLayout = (FrameLayout) loaderView;
                        IllustratedErrorBinding illustratedErrorBinding = new IllustratedErrorBinding(frameLayout, frameLayout);
                        id = R.id.refreshLayout;
                        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(p1View, R.id.refreshLayout);
                        if (swipeRefreshLayout != null) {
                            // The root must be a ConstraintLayout; any other root type throws
                            // ClassCastException here.
                            ConstraintLayout constraintLayout = (ConstraintLayout) p1View;
                            bindingView = new FmtFilmsCategoriesBinding(appToolbar, recyclerViewWithBottomInset, textViewsBindingC, illustratedErrorBinding, swipeRefreshLayout);
                            return bindingView;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message gives the full resource name of id. If
        // throwNullPointer returns instead of throwing, the caller gets null.
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(p1View.getResources().getResourceName(id)));
        bindingView = null;
        return bindingView;
    }

    public CategoriesBindingFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
