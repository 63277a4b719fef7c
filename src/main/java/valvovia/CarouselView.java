/*
 * A view group holding one CarouselItemView child, created at construction and recorded in both
 * lists. It always measures as zero size, and layout and layout requests do nothing. It is also
 * tagged to be hidden in the inspector.
 */
package valvovia;

import android.content.Context;
import android.view.ViewGroup;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;

public final class CarouselView extends ViewGroup {

    public final int itemLimit;
    public int currentPage;
    public final ArrayList itemViews;
    public final ArrayList pendingViews;
    public final AutofillTarget viewPool;

    public CarouselView(Context context) {
        super(context);
        this.itemLimit = 5;
        this.itemViews = new ArrayList();
        this.pendingViews = new ArrayList();
        this.viewPool = new AutofillTarget(22);
        setClipChildren(false);
        CarouselItemView carouselItemView = new CarouselItemView(context);
        addView(carouselItemView);
        this.itemViews.add(carouselItemView);
        this.pendingViews.add(carouselItemView);
        // currentPage starts at 1, matching the single item view added above.
        this.currentPage = 1;
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports 0 by 0 whatever measure specs the parent passes.
        setMeasuredDimension(0, 0);
    }

    @Override // android.view.ViewGroup, android.view.ViewParent
    public final void requestLayout() {
    }
}
