/*
 * Binds an inflated filters multi-select layout into a FiltersMultiselectBinding by looking up
 * each required child view by id. The shared FACTORY is a Kotlin function reference to the
 * binding's bind method, so it can be passed wherever a View-to-binding function is expected.
 * Lookups run in a fixed order and stop at the first missing view, whose id is then reported in
 * the failure message.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FiltersMultiselectBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * This is a function reference of arity 1 to FiltersMultiselectBinding.bind. The owner class,
     * name and JVM signature describe the referenced method.
     */
    public static final FiltersMultiselectBinder FACTORY = new FiltersMultiselectBinder(1, FiltersMultiselectBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtFiltersMultiselectBinding;", 0);

    public FiltersMultiselectBinder(int nArgs, Class owner, String name, String signature, int i) {
        super(nArgs, owner, name, signature, i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View p0 = (View) obj;
        // rawId is set before each lookup so that, when a lookup returns null, it still holds the
        // id of the view that was missing.
        int rawId = R.id.apply_button;
        Button button = ViewBindings.findChildViewById(p0, R.id.apply_button);
        if (button != null) {
            rawId = R.id.available_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(p0, R.id.available_list);
            if (recyclerView != null) {
                rawId = R.id.choices_scroll;
                // The scroll view must be present, but it is only checked and is not passed to the
                // binding.
                if (((NestedScrollView) ViewBindings.findChildViewById(p0, R.id.choices_scroll)) != null) {
                    rawId = R.id.clear;
                    TextView textView = ViewBindings.findChildViewById(p0, R.id.clear);
                    if (textView != null) {
                        rawId = R.id.popular_divider;
                        View view2 = ViewBindings.findChildViewById(p0, R.id.popular_divider);
                        if (view2 != null) {
                            rawId = R.id.popular_group;
                            Group group = ViewBindings.findChildViewById(p0, R.id.popular_group);
                            if (group != null) {
                                rawId = R.id.popular_header;
                                // Like the scroll view, the popular header is required but not
                                // stored in the binding.
                                if (((TextView) ViewBindings.findChildViewById(p0, R.id.popular_header)) != null) {
                                    rawId = R.id.popular_list;
                                    RecyclerView recyclerView2 = ViewBindings.findChildViewById(p0, R.id.popular_list);
                                    if (recyclerView2 != null) {
                                        rawId = R.id.toolbar;
                                        Toolbar toolbar = ViewBindings.findChildViewById(p0, R.id.toolbar);
                                        if (toolbar != null) {
                                            // The root view itself is cast to ConstraintLayout, so
                                            // a layout whose root has another type fails here with
                                            // ClassCastException.
                                            ConstraintLayout layout = (ConstraintLayout) p0;
                                            return new FiltersMultiselectBinding(button, recyclerView, textView, view2, group, recyclerView2, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if apply_button exists but available_list does not, rawId still equals
        // R.id.available_list, and its resource name appears in the message.
        ThrowHelper.fail("Missing required view with ID: ".concat(p0.getResources().getResourceName(rawId)));
        return null;
    }
}
