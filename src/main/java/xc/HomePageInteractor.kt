package xc

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import dc.HomePageFeedsResult
import feedmodel.SimilarFilmsResult
import feedtype.EntityFeedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import valvovia.AdApi
import valvovia.ChannelCatalog
import valvovia.ClientConfig
import valvovia.RestCategory
import valvovia.ServiceProvider
import valvovia.VodApi

/**
 * The home page's data: its feeds (rows) from the content server and the cards of each feed.
 * [vodApi] serves the feed lists (VodApi), [itemsApi] the items of one feed (AdApi); the channel
 * line-up ([channelCatalog]) gives the channel feed shown when the server has no feeds.
 */
class HomePageInteractor(
    private val vodApi: ServiceProvider,
    private val itemsApi: ServiceProvider,
    private val clientConfig: ClientConfig,
    private val channelCatalog: ChannelCatalog,
) {

    /** The first page of the main section's feeds (what the main screen shows first). */
    suspend fun getHomePage(): HomePageFeedsResult =
        loadCategories(limitOfCategories = FIRST_PAGE_FEEDS.toString(), offset = "0", mainCategories = MAIN_SECTION)

    /**
     * One page of the feeds of a section ([mainCategories]: "main", "serials" for the series
     * section, or a drawer section's name: "kids", "collections", "promotions"), in the
     * server's order, each with its title, position and type but without cards.
     */
    suspend fun loadCategories(limitOfCategories: String, offset: String, mainCategories: String): HomePageFeedsResult {
        val api = vodApi.get() as VodApi
        val response = when (mainCategories) {
            SERIALS_SECTION -> api.getSerialFeed(limitOfCategories, offset, PLATFORM, clientConfig.clientId, true, true)
            MAIN_SECTION -> api.getMainFeed(limitOfCategories, offset, PLATFORM, clientConfig.clientId, true, true)
            else -> api.getSectionFeed(mainCategories, limitOfCategories, offset, PLATFORM, clientConfig.clientId, true, true)
        }
        val body = response.body()
        if (!response.isSuccessful || body?.data == null) throw response.apiError()
        val first = body.meta?.pagination?.offset ?: offset.toIntOrNull() ?: 0
        val feeds = body.data.mapIndexedNotNull { index, feed -> feed.toHomePageFeed(first + index) }
        return HomePageFeedsResult(feeds.sortedBy { it.position }.toMutableList(), body.meta?.pagination)
    }

    /** The first page of the cards of feed [feedId], as the home page's cards. */
    suspend fun loadFeedEntities(feedId: String, isRecommendation: Boolean): SimilarFilmsResult =
        getFeed(feedId, isRecommendation, FIRST_PAGE_CARDS.toString(), "0").let { it.copy(items = it.items.map { card -> card.toHomePageCard() }) }

    /** The first channel category of the line-up, each time the line-up loads (null before). */
    fun feedFlow(): Flow<RestCategory?> = channelCatalog.categoriesState.map { it?.firstOrNull() }

    /** One page of the cards of feed [feedId]; a recommendation feed is read as a whole. */
    suspend fun getFeed(feedId: String, isRecommendation: Boolean, limit: String?, offset: String?): SimilarFilmsResult {
        if (isRecommendation) {
            val feed = recommendationFeed(feedId)
            @Suppress("UNCHECKED_CAST")
            return SimilarFilmsResult(feed.items as List<com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity>)
        }
        val api = itemsApi.get() as AdApi
        return api.getVodFeedItems(feedId, limit, offset, PLATFORM, clientConfig.clientId, true).toCardPage()
    }

    /**
     * The personal recommendation feed of [category] (the server's recommendations list name) as
     * one home feed with its cards; its id is empty when the server has none.
     */
    suspend fun recommendationFeed(category: String): HomePageFeedModel {
        val api = vodApi.get() as VodApi
        val response = api.getRecommendationFeed(java.util.TimeZone.getDefault().id, PLATFORM, clientConfig.clientId, true, true)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw response.apiError()
        val feed = body.data?.firstOrNull { it.attributes?.recommendationsListName == category || category.isEmpty() }
            ?: return HomePageFeedModel(id = "", position = 0, type = EntityFeedType.RECOMMENDATION)
        val refs = feed.relationships?.vodItems?.data.orEmpty()
        val included = body.included.orEmpty().associateBy { it.id }
        val cards = refs.mapNotNull { ref -> included[ref.id]?.toEntity(ref.meta?.position) }
        return HomePageFeedModel(
            id = feed.id.orEmpty(),
            title = feed.attributes?.name.orEmpty(),
            position = 0,
            type = EntityFeedType.RECOMMENDATION,
            items = cards,
        )
    }

    private fun DataItem.toHomePageFeed(defaultPosition: Int): HomePageFeedModel? {
        val id = id ?: return null
        return HomePageFeedModel(
            id = id,
            title = attributes?.name.orEmpty(),
            position = attributes?.position ?: defaultPosition,
            // The subscriber's continue-watching feed: its cards are the continue-watching list (MainScreenViewModel).
            type = if (attributes?.feedType == CONTINUE_WATCHING_FEED) EntityFeedType.HOME_PAGE_CONTINUE_WATCHING else EntityFeedType.DEFAULT,
        )
    }

    companion object {
        const val PLATFORM = "ANDROID"
        const val MAIN_SECTION = "main"
        const val SERIALS_SECTION = "serials"
        const val CONTINUE_WATCHING_FEED = "continue_watching_feed"
        const val FIRST_PAGE_FEEDS = 10
        const val FIRST_PAGE_CARDS = 20
    }
}
