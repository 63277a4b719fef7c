package xc

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.core.paging.PagingPagination
import feedmodel.SimilarFilmsResult
import kotlinx.serialization.json.Json
import retrofit2.Response
import valvovia.Film
import valvovia.Serial

/**
 * The cards of a list of content items: a series ("vodType" serial) becomes a Serial card, a
 * person a person card, any other item a Film card; [offset] is the place of the first item in the whole list, so cards keep
 * their position across pages. Items without an id are left out.
 */
fun List<DataItem>.toEntities(offset: Int = 0): List<Entity> = mapIndexedNotNull { index, item ->
    item.toEntity(offset + index)
}

/** The card of one content item (or collection) at [position], or null when the item has no id. */
fun DataItem.toEntity(position: Int?): Entity? {
    val id = id ?: return null
    val attributes = attributes
    // A collection in a feed's list: its card of the home page.
    if (type == "vod-collections") {
        return valvovia.HomePageCollection(id, attributes?.collectionName ?: attributes?.name.orEmpty(), position, attributes?.imageUrl, type, null, 0)
    }
    // A subscription in a feed's list (the home's subscriptions row): its card opens the subscription.
    if (type == "service-package-feed-items") {
        return valvovia.HomePageSubscription(id, attributes?.name.orEmpty(), position, attributes?.imageUrl, type, 0)
    }
    // A genre group in a feed's list (a genres feed): its card opens the genre screen.
    if (type == "genre-groups") return Entity.Genre(id, attributes?.name, position)
    val title = attributes?.name ?: attributes?.showName ?: ""
    val image = attributes?.verticalPosterUrl ?: attributes?.posterUrl
    // A person (a search's person results): its card opens the person's page.
    if (type == "persons") {
        return valvovia.PersonEntity(id, title, attributes?.postId.orEmpty(), attributes?.post.orEmpty(), attributes?.role.orEmpty(), image.orEmpty(), position)
    }
    return if (attributes?.vodType == "serial") {
        Serial(id, title, position, image, attributes.seasonNumber, attributes.expireMessage, attributes.monetization)
    } else {
        Film(
            id, title, position, image,
            attributes?.watch == true,
            attributes?.metadataError,
            attributes?.expireMessage,
            attributes?.monetization,
        )
    }
}

/**
 * The page of cards a list response holds (each item made a card by [toCard], at its place in the
 * whole list), with its paging; an error status or a body without data becomes ApiBodyException
 * with the server's error title.
 */
fun Response<out EntityResponse?>.toCardPage(toCard: DataItem.(Int) -> Entity? = { toEntity(it) }): SimilarFilmsResult {
    val body = body()
    if (!isSuccessful || body?.data == null) throw apiError()
    val pagination: Pagination? = body.meta?.pagination
    val offset = pagination?.offset ?: 0
    return SimilarFilmsResult(
        items = body.data.mapIndexedNotNull { index, item -> item.toCard(offset + index) },
        pagination = pagination?.let { PagingPagination(offset, it.count, it.limit) },
        serviceMessage = body.meta?.message,
    )
}

/** The page of cards a repository's list holds (its cards, its paging, its message). */
fun valvovia.EntityListModel.toCardPage(): SimilarFilmsResult = SimilarFilmsResult(
    itemList.filterIsInstance<Entity>(),
    pagination?.let { PagingPagination(it.offset, it.count, it.limit) },
    message,
)

/** The error of a failed answer: the first JSON:API error's title (or detail) and the status. */
fun Response<*>.apiError(): ApiBodyException {
    val text = errorBody()?.string().orEmpty()
    val error = runCatching { ERROR_JSON.decodeFromString(EntityResponse.serializer(), text) }
        .getOrNull()?.errors?.firstOrNull()
    return ApiBodyException(code(), error?.title ?: error?.detail ?: message())
}

private val ERROR_JSON = Json { ignoreUnknownKeys = true }

/** A film or series card as the home page's typed card (server type "vod-metadata"); any other card as it is. */
fun Entity.toHomePageCard(): Entity = when (this) {
    is Serial -> valvovia.HomePageSerial(id, title, position, imgUrl, null, VOD_METADATA, 0, monetization)
    is Film -> valvovia.HomePageVod(id, title, position, imgUrl, null, VOD_METADATA, 0)
    else -> this
}

/** The home page's card of a channel. */
fun valvovia.TvChannel.toEntity(): Entity =
    valvovia.HomePageChannel(id, name.orEmpty(), feedPosition, iconUrl, null, "channel", 0, this, lcn = lcn ?: 0, isNew = isNew)

/** The channels of a line-up category as one home page feed of channel cards. */
fun valvovia.RestCategory.toHomePageFeed(): com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel =
    com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel(
        id = id, title = name, position = position,
        type = feedtype.EntityFeedType.HOME_PAGE_CHANNEL,
        items = channels.filterIsInstance<valvovia.TvChannel>().map { it.toEntity() },
    )

private const val VOD_METADATA = "vod-metadata"
