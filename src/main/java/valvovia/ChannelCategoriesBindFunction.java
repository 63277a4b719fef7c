/*
 * Builds a ChannelCategoriesBinding from an inflated view by looking up four required children by
 * ID: the loader layout, the loading progress bar, the categories recycler view and the status
 * text. Callers use the shared BIND_FUNCTION instance as a Function1 from the root View to the
 * binding.
 */
package valvovia;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;

public final class ChannelCategoriesBindFunction extends ol5 implements Function1 {

    public static final ChannelCategoriesBindFunction BIND_FUNCTION = new ChannelCategoriesBindFunction(1, ChannelCategoriesBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/LayoutChannelCategoriesBinding;", 0);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // i starts as the loader ID so that a failed first lookup is reported under that name;
        // each later failure branch overwrites i with the ID that was not found.
        int i = R.id.loader;
        View view = (View) obj;
        // Lookups run in a fixed order and stop at the first null, so only the first missing view
        // is reported; for example, if pbarLoading is absent, i becomes that ID and
        // rvChannelCategories is never looked up.
        ConstraintLayout constraintLayout = (ConstraintLayout) qm.q(view, R.id.loader);
        if (constraintLayout != null) {
            ProgressBar progressBar = (ProgressBar) qm.q(view, R.id.pbarLoading);
            if (progressBar != null) {
                RecyclerViewWithBottomInset recyclerViewWithBottomInset = (RecyclerViewWithBottomInset) qm.q(view, R.id.rvChannelCategories);
                if (recyclerViewWithBottomInset != null) {
                    TextView textView = (TextView) qm.q(view, R.id.tvStatusText);
                    if (textView != null) {
                        // the root view must be a ConstraintLayout
                        ConstraintLayout root = (ConstraintLayout) view;
                        return new ChannelCategoriesBinding(constraintLayout, progressBar, recyclerViewWithBottomInset, textView);
                    }
                    i = R.id.tvStatusText;
                } else {
                    i = R.id.rvChannelCategories;
                }
            } else {
                i = R.id.pbarLoading;
            }
        }
        // Reached only after a lookup returned null; getResourceName(i) puts the missing view's
        // resource name into the message, and the null return is reached only if this call does
        // not throw.
        Logger2.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public ChannelCategoriesBindFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
