package valvovia

import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import dc.HomePageFeedsResult
import feedtype.EntityFeedType
import xc.HomePageInteractor

/** The older series section's source of rows ([ItemsRepository]): the build's [HomePageInteractor]. */
typealias ItemsDataSource = HomePageInteractor

/** A row of the older series section: the build's home feed row. */
typealias CategoryItem2 = HomePageFeedModel

/** One page of the series section's rows: [limit] rows (the first page's count when empty) from [offset]. */
suspend fun HomePageInteractor.fetch(limit: String, offset: String): HomePageFeedsResult =
    loadCategories(limit.ifEmpty { HomePageInteractor.FIRST_PAGE_FEEDS.toString() }, offset, HomePageInteractor.SERIALS_SECTION)

/** The leading row of the first page: the series recommendations, null when the server has none. */
suspend fun HomePageInteractor.prefetchFirstPage(): HomePageFeedModel? =
    recommendationFeed(HomePageInteractor.SERIALS_SECTION).takeIf { it.id.isNotEmpty() }

/** Loads the row's first page of cards through [owner]'s source. */
suspend fun HomePageFeedModel.resolveItem(owner: ItemsRepository) {
    items = owner.repository.loadFeedEntities(id, type == EntityFeedType.RECOMMENDATION).items
}
