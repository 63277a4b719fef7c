package bd

import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import dc.HomePageFeedsResult
import feedmodel.SimilarFilmsResult
import feedtype.EntityFeedType
import valvovia.ClientConfig
import valvovia.ServicePackageApi
import valvovia.ServiceProvider
import xc.apiError
import xc.toCardPage
import xc.toEntity
import xc.toHomePageCard
import java.util.TimeZone

/** A subscription's (service package's) contents from the content server: its feeds, and the cards of one feed. */
class SubscriptionFeedInteractor(
    private val servicePackageApi: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    private val api get() = servicePackageApi.get() as ServicePackageApi

    /** One page of the feeds of subscription [code], each a row with its cards. */
    suspend fun loadFeeds(code: String, limit: String, offset: String): HomePageFeedsResult {
        val response = api.getServicePackageFeeds(code, limit, offset, TimeZone.getDefault().id, PLATFORM, clientConfig.clientId, true, true)
        val body = response.body()
        if (!response.isSuccessful || body?.data == null) throw response.apiError()
        val included = body.included.orEmpty().associateBy { it.id }
        val first = body.meta?.pagination?.offset ?: offset.toIntOrNull() ?: 0
        val rows = body.data.mapIndexedNotNull { index, feed ->
            val cards = feed.relationships?.vodItems?.data.orEmpty().mapNotNull { ref -> included[ref.id]?.toEntity(ref.meta?.position)?.toHomePageCard() }
            HomePageFeedModel(feed.id ?: return@mapIndexedNotNull null, feed.attributes?.name.orEmpty(), feed.attributes?.position ?: (first + index), EntityFeedType.HOME_PAGE_IP_VOD, cards)
        }
        return HomePageFeedsResult(rows.toMutableList(), body.meta?.pagination)
    }

    /** One page of the cards of the subscription's feed [id]. */
    suspend fun loadFeed(id: String, type: EntityFeedType, limit: String?, offset: String?): SimilarFilmsResult =
        api.getServicePackageFeedItems(id, limit ?: PAGE.toString(), offset ?: "0", TimeZone.getDefault().id, PLATFORM, clientConfig.clientId, true, true).toCardPage()

    companion object {
        const val PLATFORM = "ANDROID"
        const val PAGE = 20
    }
}
