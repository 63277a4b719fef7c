/*
 * Item decoration that draws debug lines over a carousel RecyclerView after the normal overlay
 * drawing, one line for each entry in keylines. On each pass the stroke width is re-read from a
 * dimension resource and the colour is set from ColorBlender. Each line's end points come from the
 * layout manager's field c.
 */
package valvovia;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.List;

public final class CarouselDebugDecoration extends BaseItemDecoration {

    public final List keylines = new ArrayList<>();
    public final Paint strokePaint = new Paint();

    public CarouselDebugDecoration() {
        // These are only starting values; onDrawOver replaces both before it draws anything.
        strokePaint.setStrokeWidth(5f);
        strokePaint.setColor(-65281);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, ItemState state) {
        super.onDrawOver(c, parent, state);
        // Read on every draw, so the width follows the current resources rather than a value fixed
        // at construction.
        strokePaint.setStrokeWidth(
                parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        // An empty keylines list draws nothing.
        for (Keyline keyline : (List<Keyline>) this.keylines) {
            strokePaint.setColor(ColorBlender.blend(0.0f, -65281, -16776961));
            // Horizontal carousels get a vertical line at x = 0 running from c.l() to c.h().
            // Vertical carousels get a horizontal line at y = 0 running from c.i() to c.j().
            if (((CarouselLayoutManager) parent.getLayoutManager()).isHorizontal()) {
                c.drawLine(0.0f, (float) ((CarouselLayoutManager) parent.getLayoutManager()).c.l(), 0.0f, (float) ((CarouselLayoutManager) parent.getLayoutManager()).c.h(), this.strokePaint);
            } else {
                c.drawLine((float) ((CarouselLayoutManager) parent.getLayoutManager()).c.i(), 0.0f, (float) ((CarouselLayoutManager) parent.getLayoutManager()).c.j(), 0.0f, this.strokePaint);
            }
        }
    }
}
