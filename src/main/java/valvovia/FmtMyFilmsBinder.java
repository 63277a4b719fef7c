/*
 * Function1 singleton that binds an inflated view to FmtMyFilmsBinding. It looks up the rvButtons
 * list and then the toolbar among the view's children. If either is missing it throws
 * NullPointerException naming the missing view's resource.
 */
package valvovia;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;

import kotlin.jvm.functions.Function1;

public final class FmtMyFilmsBinder extends FunctionRefBase implements Function1 {
    /**
     * Function-reference metadata for FunctionRefBase: arity 1, owner FmtMyFilmsBinding, and the
     * name and JVM signature of its bind method.
     */
    public static final FmtMyFilmsBinder INSTANCE = new FmtMyFilmsBinder(1, FmtMyFilmsBinding.class, "bind",
            "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtMyFilmsBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        View view = (View) o;
        // The cast requires the root view to be a ConstraintLayout, or it throws
        // ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) view;
        // i tracks which ID is being looked up, so the exception names the view that was not
        // found.
        int i = com.zenrorio.tricoloronline.mobile.R.id.rvButtons;
        RecyclerViewWithBottomInset inset = (RecyclerViewWithBottomInset) ViewLookup.findChild(view,
                com.zenrorio.tricoloronline.mobile.R.id.rvButtons);
        if (inset != null) {
            i = com.zenrorio.tricoloronline.mobile.R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewLookup.findChild(view, com.zenrorio.tricoloronline.mobile.R.id.toolbar);
            if (toolbar != null) {
                return new FmtMyFilmsBinding(inset, toolbar);
            }
        }
        // Example: rvButtons is found but the toolbar is not, so i holds the toolbar ID and the
        // message names the toolbar resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public FmtMyFilmsBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
