/*
 * Turns deep-link identifiers into app objects: channels, VOD collections, films, feeds, EPG
 * programs, series and subscriptions. Each resolve method fetches through one of the injected
 * services or interactors. Each one turns any failure into null but rethrows
 * CancellationException, so that coroutine cancellation still reaches the caller. Channel and feed
 * lookups first suspend in awaitReady until the app state and the channel lineup exist.
 * resolveContent chains getEpgDescriptionAndRating and resolveChannel onto the EPG details it
 * loads.
 */
package valvovia

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse as DataResponse
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import feedtype.EntityFeedType
import subscriptiondetails.SubscriptionDetailsInteractor
import xc.HomePageInteractor
import com.zenrorio.walle.ContentStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class MdsDeepLinkResolver(
    private val pageApiProvider: ServiceProvider,
    private val metadataApiProvider: ServiceProvider,
    private val adApiProvider: ServiceProvider,
    private val contentStore: ChannelLineup,
    private val converter: ResponseConverter,
    private val clientConfig: ClientConfig,
    private val contentRepository: HomePageInteractor,
    private val subscriptionSource: SubscriptionDetailsInteractor,
    private val app: App,
) : DeepLinkResolver {

    // Suspends until the app state and the channel store are ready.
    suspend fun awaitReady() {
        // first { it } suspends until foregroundState emits true.
        app.foregroundState.first { it }
        // Waiting for a non-null channelsState means findChannel only runs once the lineup has
        // loaded.
        contentStore.channelsState.first { it != null }
    }

    override suspend fun resolveChannel(channelId: String?): TvChannel? {
        return try {
            awaitReady()
            // A null id gives null without a lookup, and a found channel whose live OTT status is
            // CS_FORBIDDEN is treated as not found.
            channelId?.let { contentStore.findChannel(it) }?.takeIf { channel ->
                channel.liveOttContentStatus != ContentStatus.CS_FORBIDDEN
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun resolveCollection(itemId: String?): VodCollectionItem? {
        val dataResponse: DataResponse? = try {
            // A null itemId makes the !! throw a NullPointerException, which the Throwable branch
            // turns into null.
            val response = (adApiProvider.get() as AdApi).getVodCollection(itemId!!, "ANDROID")
            response.parseResponseBody<DataResponse>(converter)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // A missing body or missing id gives null, while a missing name becomes an empty string.
        val vodDetails = dataResponse?.data ?: return null
        return VodCollectionItem(
            null,
            vodDetails.id ?: return null,
            vodDetails.attributes?.name ?: "",
            vodDetails.attributes?.description,
        )
    }

    override suspend fun resolveEntity(filmId: String?): Film? {
        val dataResponse: DataResponse? = try {
            val response = (metadataApiProvider.get() as VodApi).getFilmMetadata(
                filmId!!,
                "ANDROID",
                clientConfig.clientId,
                "ratings,staff",
            )
            response.parseResponseBody<DataResponse>(converter)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // Only the non-null response decides whether a Film exists; it is built from filmId alone,
        // with an empty string and null or false for the other fields.
        return if (dataResponse != null) Film(
            filmId!!,
            "",
            null,
            null,
            false,
            null,
            null,
            null,
        )
        else null
    }

    override suspend fun resolveFeed(feedId: String?): FeedData? {
        return try {
            awaitReady()
            contentRepository.loadFeedEntities(
                feedId!!,
                false,
            ).items.takeIf { entities ->
                // Leave only entities with uniform type
                entities.isNotEmpty() && entities.hasUniformEntityType()
            }?.let {
                val feedType = if (it.first() is Serial) EntityFeedType.SERIES else EntityFeedType.FILM
                FeedData(feedId, "", feedType)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun resolveContent(epgId: String?): ProgramEntity? {
        return try {
            val response = (pageApiProvider.get() as ChannelApi).getEpgDetails(
                epgId,
                clientConfig.clientId,
            )
            val dataResponse = response.parseResponseBody<DataResponse>(converter)
            // Missing data makes the whole method return null from inside the try.
            val programDetails = dataResponse.data ?: return null
            val programEntity = programDetails.toMovieItem()
            // This second request has no catch of its own, so if it fails, the outer catch drops
            // the whole program entity, not just the description.
            val description = programEntity.epgId?.let { getEpgDescriptionAndRating(it) }
            description?.let { programEntity.description = it.description }
            description?.let { programEntity.rating = it.rating }
            // resolveChannel waits in awaitReady and may yield null for a forbidden or unknown
            // channel, which leaves the program without a channel.
            programEntity.channel = programEntity.channelId?.let { resolveChannel(it) }
            programEntity
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun resolveVod(seriesId: String?, season: Int?): Serial? {
        val dataResponse: DataResponse? = try {
            val response = (metadataApiProvider.get() as VodApi).getSeriesMetadata(
                seriesId!!,
                "ANDROID",
                clientConfig.clientId,
                "ratings,staff,genres,countries",
            )
            response.parseResponseBody<DataResponse>(converter)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // As with films, the response only gates the result; seriesId and the requested season are
        // copied in unchanged.
        return if (dataResponse != null) Serial(
            seriesId!!,
            "",
            null,
            null,
            season,
            null,
            null,
        )
        else null
    }

    override suspend fun resolveSubscription(subscriptionId: String?): FullSubscriptionDetails? {
        return try {
            // The first item whose id equals subscriptionId wins if there are duplicates; no match
            // gives null.
            subscriptionSource.loadDetails().firstOrNull { it.id == subscriptionId }?.let { FullSubscriptionDetails(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Unlike the resolve methods, this method lets errors propagate to the caller. It returns null
     * when the body has no data or no attributes, and it turns a missing description into an empty
     * string.
     */
    suspend fun getEpgDescriptionAndRating(epgId: String): EpgDescriptionAndRating? {
        val response = (pageApiProvider.get() as ChannelApi).getEpgDescription(
            epgId,
            clientConfig.clientId,
        )
        val dataResponse: DataResponse = response.parseResponseBody(converter)
        val programDetails = dataResponse.data ?: return null
        val programAttributes = programDetails.attributes ?: return null
        return EpgDescriptionAndRating(
            rating = programAttributes.ageRating,
            description = programAttributes.description ?: "",
        )
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

/** Whether all the entities are cards of one kind, so that the first one's kind stands for the feed. */
internal fun List<Entity>.hasUniformEntityType(): Boolean = all { it::class == first()::class }
