package valvovia

import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData

/**
 * Implemented by MdsDeepLinkResolver (its Mds, channel line-up and subscription look-ups). Looks up the item a deep link names by its id (deep_link_sub1), for DeepLinkHandler. Each call
 * answers null when the item is not found or cannot be loaded; the handler then opens the main
 * screen instead.
 */
interface DeepLinkResolver {
    /** A feed (a list of films, series or channels) by its id. */
    suspend fun resolveFeed(id: String?): FeedData?

    /** A programme of the TV guide by its id. */
    suspend fun resolveContent(id: String?): ProgramEntity?

    /** A channel by its id. */
    suspend fun resolveChannel(id: String?): TvChannel?

    /** A film or a promotion item by its id. */
    suspend fun resolveEntity(id: String?): Entity?

    /** A series by its id, opened at [season] when given. */
    suspend fun resolveVod(id: String?, season: Int?): Entity?

    /** A collection by its id. */
    suspend fun resolveCollection(id: String?): VodCollectionItem?

    /** A subscription (service package) by its id. */
    suspend fun resolveSubscription(id: String?): FullSubscriptionDetails?
}

