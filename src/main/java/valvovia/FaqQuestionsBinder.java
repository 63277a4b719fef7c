/*
 * Binds a layout rooted in a CoordinatorLayout to FmtFaqQuestionsBinding, as a Function1 that
 * takes the root View and is shared through INSTANCE. invoke looks up each required child by ID in
 * a fixed order: app bar, collapsing toolbar, fake title, questions list, toolbar. It builds the
 * binding only when all of them are found. At the first missing child it reports an error naming
 * that ID's resource name, and later IDs are not checked.
 */
package valvovia;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.phoenix.util.CollapsingToolbarLayoutWithFixedInsets;
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FaqQuestionsBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * Single shared instance; the arguments record arity 1 and the bind method that this reference
     * stands for.
     */
    public static final FaqQuestionsBinder INSTANCE = new FaqQuestionsBinder(1, FmtFaqQuestionsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtFaqQuestionsBinding;", 0);

    public FaqQuestionsBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // Throws NullPointerException at once when view is null.
        view.getClass();
        // i always holds the ID being looked up, so the error message names exactly the missing
        // view.
        int i = R.id.appbar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.appbar);
        if (appBarLayout != null) {
            i = R.id.collapsingToolbar;
            // Checked for presence only; the collapsing toolbar is not passed to the binding.
            if ((CollapsingToolbarLayoutWithFixedInsets) ViewBindings.findChildViewById(view, R.id.collapsingToolbar) != null) {
                i = R.id.fake_title;
                TextView textView = ViewBindings.findChildViewById(view, R.id.fake_title);
                if (textView != null) {
                    i = R.id.questions;
                    RecyclerViewWithBottomInset recyclerViewWithBottomInset = ViewBindings.findChildViewById(view, R.id.questions);
                    if (recyclerViewWithBottomInset != null) {
                        // The root view itself must be a CoordinatorLayout, or this cast throws
                        // ClassCastException.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                        i = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            return new FmtFaqQuestionsBinding(appBarLayout, textView, recyclerViewWithBottomInset, toolbar);
                        }
                    }
                }
            }
        }
        DispatchAdapter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}
