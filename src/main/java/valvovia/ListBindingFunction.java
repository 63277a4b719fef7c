/*
 * Binds a root view into an FmtSubscriptionsListBinding. The shared BINDER instance passes arity
 * 1, the owner class and the bind signature to the ol5 superclass. invoke looks up five required
 * children in a fixed order and builds the binding only when all of them are found. Otherwise it
 * logs the resource name of the first missing id and returns null.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.phoenix.views.error.IllustratedErrorView;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;

public final class ListBindingFunction extends ol5 implements Function1 {
    public static final ListBindingFunction BINDER;

    static {
        BINDER = new ListBindingFunction(1, FmtSubscriptionsListBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtSubscriptionsListBinding;", 0);
    }

    public ListBindingFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object object) {
        View view = (View)object;
        // id always holds the child being searched for, so when the chain stops it names the first
        // missing view. For example, if loaderLayout is absent, id is loaderLayout and that name
        // is logged.
        int id = R.id.errorLayout;
        IllustratedErrorView errorView = ViewBindings.findChildViewById(view, R.id.errorLayout);
        if(errorView != null) {
            id = R.id.loaderLayout;
            View loaderView = ViewBindings.findChildViewById(view, R.id.loaderLayout);
            if(loaderView != null) {
                // The loader FrameLayout is passed as both arguments of its own binding.
                IllustratedErrorBinding loaderBinding = new IllustratedErrorBinding(((FrameLayout)loaderView), ((FrameLayout)loaderView));
                id = R.id.recyclerView;
                RecyclerViewWithBottomInset recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if(recyclerView != null) {
                    id = R.id.refreshLayout;
                    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.refreshLayout);
                    if(refreshLayout != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if(toolbar != null) {
                            // The root must be a ConstraintLayout; once all children are found,
                            // any other root type throws ClassCastException here.
                            ConstraintLayout rootLayout = (ConstraintLayout)view;
                            return new FmtSubscriptionsListBinding(errorView, loaderBinding, recyclerView, refreshLayout, toolbar);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: " + resourceName);
        return null;
    }
}
