/*
 * Screen binding that holds the inset-aware recycler view, the illustrated error view and the
 * toolbar. All three are set once in the constructor.
 */
package valvovia;

import androidx.appcompat.widget.Toolbar;

import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;
import com.zenrorio.phoenix.views.error.IllustratedErrorView;

public final class ViewRefs implements ScreenBinding {

    public final RecyclerViewWithBottomInset recyclerView;
    public final IllustratedErrorView errorView;
    public final Toolbar toolbar;

    public ViewRefs(RecyclerViewWithBottomInset recyclerViewWithBottomInset, IllustratedErrorView illustratedErrorView, Toolbar toolbar) {
        this.recyclerView = recyclerViewWithBottomInset;
        this.errorView = illustratedErrorView;
        this.toolbar = toolbar;
    }
}
