package valvovia

import androidx.recyclerview.widget.GridLayoutManager
import com.zenrorio.phoenix.ui.screen.subscriptions.list.SubscriptionsListFragment

/** A tab's title takes the whole row of [columnCount] columns; a subscription card one column. */
internal class SubscriptionsSpanSizeLookup(
    private val fragment: SubscriptionsListFragment,
    private val columnCount: Int,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.viewBinding.rvSubscriptionsList.adapter as? SubscriptionsAdapter
        return if (adapter?.isHeader(position) == true) columnCount else 1
    }
}
