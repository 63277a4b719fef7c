/*
 * Pairs a clicked entity with its optional feed and a feed type that defaults to HomePageMdsFeed.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel as CategoryItem

data class ClickedItem @JvmOverloads constructor(
    val item: Entity,
    val feed: CategoryItem?,
    val feedType: FeedType = FeedType.HomePageMdsFeed,
)
