/*
 * Builds a SubscriptionDetailsBinding from an inflated root view by finding each required child by
 * ID. BINDER is a shared function-reference instance for wherever a View-to-binding function is
 * needed. invoke checks the views in a fixed order and records the ID it is looking up, so the
 * error names the first missing view. The error and loader children are wrapped in nested
 * bindings.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SubscriptionDetailsBinder extends FunctionReferenceImpl implements Function1<View, SubscriptionDetailsBinding> {

    /**
     * Function-reference metadata: arity 1, the owner class, the name "bind" and its JVM
     * signature, passed unchanged to FunctionReferenceImpl.
     */
    public static final SubscriptionDetailsBinder BINDER = new SubscriptionDetailsBinder(1, SubscriptionDetailsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/AcSubscriptionDetailsBinding;", 0);

    public SubscriptionDetailsBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final SubscriptionDetailsBinding invoke(View p1) {
        p1.getClass();
        // i always holds the ID currently being looked up, so the failure path below can name it.
        int i = R.id.connectButton;
        Button button = ViewBindings.findChildViewById(p1, R.id.connectButton);
        if (button != null) {
            i = R.id.feedsRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(p1, R.id.feedsRecyclerView);
            if (recyclerView != null) {
                i = R.id.layoutError;
                View findChildViewById = ViewBindings.findChildViewById(p1, R.id.layoutError);
                if (findChildViewById != null) {
                    // The error layout is bound as its own nested TextViewsBinding.
                    TextViewsBinding bind = TextViewsBinding.bind(findChildViewById);
                    i = R.id.layoutLoader;
                    View findChildViewById2 = ViewBindings.findChildViewById(p1, R.id.layoutLoader);
                    if (findChildViewById2 != null) {
                        // The loader view is passed twice, as both the root and the frame of the
                        // nested binding, so it must be a FrameLayout or the cast fails.
                        IllustratedErrorBinding illustratedErrorBinding = new IllustratedErrorBinding((FrameLayout) findChildViewById2, (FrameLayout) findChildViewById2);
                        i = R.id.refreshLayout;
                        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(p1, R.id.refreshLayout);
                        if (swipeRefreshLayout != null) {
                            // The root is cast only after the earlier lookups succeed. A root that
                            // is not a ConstraintLayout throws ClassCastException rather than the
                            // missing-view error.
                            ConstraintLayout constraintLayout = (ConstraintLayout) p1;
                            i = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(p1, R.id.toolbar);
                            if (toolbar != null) {
                                return new SubscriptionDetailsBinding(button, recyclerView, bind, illustratedErrorBinding, swipeRefreshLayout, constraintLayout, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns i into the resource name for
        // the message.
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(p1.getResources().getResourceName(i)));
        return null;
    }
}
