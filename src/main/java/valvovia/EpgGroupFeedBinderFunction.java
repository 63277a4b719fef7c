/*
 * A singleton view-binding function that turns an inflated root view into an
 * FmtEpgGroupFeedBinding. It looks up each required child by id in a fixed order and stops at the
 * first one that is missing. id always holds the last id tried, so the error message names exactly
 * the view that was not found.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.phoenix.views.error.FullscreenErrorTextView;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EpgGroupFeedBinderFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * The shared instance to pass wherever a Function1 from View to the binding is expected.
     */
    public static final EpgGroupFeedBinderFunction INSTANCE = new EpgGroupFeedBinderFunction(1, FmtEpgGroupFeedBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtEpgGroupFeedBinding;", 0);

    public EpgGroupFeedBinderFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // Throws NullPointerException on a null view.
        View view = (View) argument;
        view.getClass();
        // id is updated before each lookup, so on failure it names the view that was not found.
        int id = R.id.appbar;
        View appbar = ViewBindings.findChildViewById(view, R.id.appbar);
        if (appbar != null) {
            // The appbar child is bound as a nested toolbar binding rather than stored as a plain
            // view.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(appbar);
            // For example, if appbar is found but channel_name is missing, id is R.id.channel_name
            // when the error is raised.
            id = R.id.channel_name;
            TextView textView = ViewBindings.findChildViewById(view, R.id.channel_name);
            if (textView != null) {
                id = R.id.epg_group_name;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.epg_group_name);
                if (textView2 != null) {
                    id = R.id.epg_group_title;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.epg_group_title);
                    if (linearLayout != null) {
                        id = R.id.errorLayout;
                        FullscreenErrorTextView fullscreenErrorTextView = ViewBindings.findChildViewById(view, R.id.errorLayout);
                        if (fullscreenErrorTextView != null) {
                            id = R.id.recyclerView;
                            RecyclerViewWithBottomInset recyclerViewWithBottomInset = ViewBindings.findChildViewById(view, R.id.recyclerView);
                            if (recyclerViewWithBottomInset != null) {
                                id = R.id.refreshLayout;
                                SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.refreshLayout);
                                if (swipeRefreshLayout != null) {
                                    // The root must be a CoordinatorLayout, otherwise this cast
                                    // throws ClassCastException.
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                                    return new FmtEpgGroupFeedBinding(toolbarBinding, textView, textView2, linearLayout, fullscreenErrorTextView, recyclerViewWithBottomInset, swipeRefreshLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first missing view; if raise returns, the caller gets
        // null.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
