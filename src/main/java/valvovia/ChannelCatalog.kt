package valvovia

import com.zenrorio.phoenix.core.model.api.DataItem
import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's channel line-up: the categories of the Mds backend with their channels
 * (`api/v1/categories/?include=channels`). Hidden channels and channels without a stream are left
 * out; a category left without channels is dropped.
 */
class ChannelCatalog(
    private val serviceProvider: ServiceProvider,
    private val converter: ResponseConverter,
    private val zoneId: ZoneId,
) : ChannelLineup {

    val categoriesState = MutableStateFlow<List<RestCategory>?>(null)
    private val channels = MutableStateFlow<List<TvChannel>?>(null)
    override val channelsState: StateFlow<List<TvChannel>?> get() = channels

    /** Channel ids or service ids both find a channel. */
    override fun findChannel(id: String): TvChannel? = channels.value?.firstOrNull { it.id == id || it.sntOrId == id }

    suspend fun load(): List<RestCategory> {
        val body = (serviceProvider.get() as FavoriteChannelsApi).getCategories("ANDROID", zoneId.id)
            .parseResponseBody<EntityResponse>(converter)
        val byId = body.included.orEmpty().filter { it.type == "channels" }.associate { it.id.orEmpty() to toChannel(it) }
        val categories = body.data.orEmpty().map { item ->
            val list = item.relationships?.channels?.data.orEmpty().mapNotNull { byId[it.id] }
                .filter { it.isVisible && !it.streamUrl.isNullOrEmpty() }
            RestCategory(item.attributes?.position ?: 0, item.id.orEmpty(), item.attributes?.name.orEmpty(), item.attributes?.type.orEmpty(), list)
        }.filter { it.channels.isNotEmpty() }.sortedBy { it.position }
        channels.value = categories.flatMap { it.channels.filterIsInstance<TvChannel>() }.distinctBy { it.id }
        categoriesState.value = categories
        return categories
    }

    companion object {
        /** A `channels` resource of the Mds backend as the app's channel. */
        @JvmStatic
        fun toChannel(item: DataItem): ChannelImpl {
            val a = item.attributes
            return ChannelImpl(
                id = item.id.orEmpty(),
                streamUrl = a?.streamUrl,
                catchUpUrl = a?.catchUpUrl,
                name = a?.name,
                number = a?.lcn ?: 0,
                lcn = a?.lcn,
                isRadio = a?.isRadio ?: false,
                snt = a?.snt,
                bannerUrl = a?.bannerUrl,
                iconUrl = a?.iconUrl,
                contentId = a?.contentId,
                isVisible = a?.isVisible ?: true,
                isNew = a?.isNew ?: false,
            )
        }
    }
}
