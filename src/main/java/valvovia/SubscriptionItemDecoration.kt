package valvovia

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.tricoloronline.mobile.R

/** The space around each subscription card and tab title of the list. */
class SubscriptionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = view.resources.getDimensionPixelSize(R.dimen.subscription_item_spacing)
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
