/*
 * RecyclerView decoration that puts a left gap of spacing pixels before every item except the
 * first.
 */
package valvovia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.getClass();
        state.getClass();
        // Position 0 and NO_POSITION (-1) both fail this test, so the first item and views without
        // an adapter position get no gap.
        if (recyclerView.getChildAdapterPosition(view) > 0) {
            rect.left = this.spacing;
        }
    }
}
