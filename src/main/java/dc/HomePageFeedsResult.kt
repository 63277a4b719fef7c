package dc

import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel

/** One page of the home page's feeds (rows), in screen order, and the server's paging of them. */
data class HomePageFeedsResult(
    val items: MutableList<HomePageFeedModel>,
    val pagination: Pagination?,
)
