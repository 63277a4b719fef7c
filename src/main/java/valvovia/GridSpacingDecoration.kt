package valvovia

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the cards of a [GridLayoutManager] grid: half a gap on each side of a card. */
class GridSpacingDecoration(private val layoutManager: GridLayoutManager) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = (4 * view.resources.displayMetrics.density).toInt()
        outRect.set(half, half, half, half)
    }
}
