package valvovia

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenrorio.tricoloronline.mobile.R
import feed.Feed
import kotlinx.coroutines.Job

/**
 * The recommendation row at the top of a category list: its cards as pages of a carousel; a click
 * on a page opens that card ([onItemClick]), the header opens the whole row ([onMoreClick]).
 */
class RecommendationViewHolder(
    private val onItemClick: (Any?) -> Unit,
    private val onMoreClick: () -> Unit,
    view: View,
) : RecyclerView.ViewHolder(view) {
    val viewPager: ViewPager2 = view.findViewById(R.id.viewPager)

    /** The carousel's running auto scroll, cancelled when the list stops. */
    var scrollJob: Job? = null

    init {
        view.findViewById<View>(R.id.feedHeader).setOnClickListener { onMoreClick() }
    }

    fun bind(item: Feed) {
        viewPager.adapter = ContentListAdapter(emptyMap<Any, Any>(), onItemClick).apply {
            itemLayoutId = R.layout.item_vod_recommendation_page
            setFetchStrategy(item.type)
            setItems(item.items)
        }
    }

    /** Shows page [position] at once, e.g. the page the carousel was on before the list stopped. */
    fun adjustPosition(position: Int) {
        viewPager.setCurrentItem(position, false)
    }
}
