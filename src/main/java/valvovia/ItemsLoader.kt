/*
 * Fetches service-package feeds from the API, parses them into entities and narrows them by
 * content type. applyStatuses attaches stored channels to ProgramRating entries, then
 * filterVisible drops forbidden or blocked channels and fills in placeholder channels.
 * filterVisible reads dataSource.state only after awaitFilter with a non-null predicate.
 * loadAllItems runs the same two steps on each grouped item's entities.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.walle.ContentStatus

class ItemsLoader(
        val apiProvider: ServiceProvider,
        val dataSource: AppSettings,
        val jsonConverter: ResponseConverter,
        val clientInfo: ClientConfig
) {

    // Attaches the stored channel to every ProgramRating, looked up by its id
    fun applyStatuses(list: List<Entity>): List<Entity> {
        // Entities are changed in place, and the same list instance is returned.
        list.forEach { entity ->
            if (entity is ProgramRating) {
                entity.channel = dataSource.findChannel(entity.id)
            }
        }
        return list
    }

    // Keeps channels that are not forbidden or, lacking a channel, whose id is not in the stored set;
    // kept channels without a channel get a placeholder one
    suspend fun filterVisible(list: List<Entity>): List<Entity> {
        dataSource.state.awaitFilter { it != null }
        // If this value is null, every HomePageChannel without a channel is dropped by the check
        // below.
        val blockedIds = dataSource.state.value
        return list.filter { entity ->
            if (entity !is HomePageChannel) return@filter true
            val channel = entity.channel
            // Since && binds tighter than ||, a channel with CS_FORBIDDEN is dropped, a
            // channel-less entry whose id is in blockedIds is dropped, and any entity that is not
            // a HomePageChannel is kept.
            channel != null && channel.liveOttContentStatus != ContentStatus.CS_FORBIDDEN ||
                    channel == null && blockedIds != null && !blockedIds.contains(entity.id)
        }.map { entity ->
            if (entity is HomePageChannel && entity.channel == null) {
                // The placeholder takes its id, title and preview from the entity itself, and it
                // is assigned in place.
                entity.channel = ChannelImpl(
                        id = entity.id,
                        title = entity.title,
                        preview = entity.imgUrl
                )
            }
            entity
        }
    }

    suspend fun processPage(page: EntityListModel): EntityListModel {
        val filtered = filterVisible(page.itemList)
        // Only the item list is replaced; pagination and message are carried over.
        return EntityListModel(filtered, page.pagination, page.message)
    }

    suspend fun loadEntities(id: String, type: VodType, order: String?, groupByType: String?): EntityListModel {
        val api = apiProvider.servicePackageApi()
        val response = api.getServicePackageFeedItems(
                id,
                order,
                groupByType,
                ClientConfig.sessionId(),
                clientInfo.appVersion,
                "ANDROID",
                clientInfo.isTest,
                true
        )

        val body = response.parseResponseBody(jsonConverter, EntityResponse::class)
        var list = extractEntityListFiltered(body, false)

        // CHANNEL keeps only HomePageChannel entries, SERIES keeps SeriesEntity and HomePageSerial
        // entries, and every other type leaves the list unchanged.
        when (type) {
            VodType.CHANNEL -> list = list.filterIsInstance<HomePageChannel>()
            VodType.SERIES -> list = list.filter { it is SeriesEntity || it is HomePageSerial }
            else -> {}
        }

        // Stored channels are attached before processPage runs the visibility filter.
        list = applyStatuses(list)

        val page = EntityListModel(list, body.meta?.pagination)
        return processPage(page)
    }

    suspend fun loadAllItems(catOrAssetId: String, groupByType: String?, order: String?, groupByContentStatus: String?): ResultHolder {
        val api = apiProvider.servicePackageApi()
        val response = api.getServicePackageFeeds(
                catOrAssetId,
                groupByType,
                order,
                groupByContentStatus,
                clientInfo.appVersion,
                "ANDROID",
                clientInfo.isTest,
                true
        )

        // A null body or null data gives an empty list, and entries that mapToEntityWithCategory
        // maps to null are dropped.
        val body = response.body()
        val items = body?.data
                ?.asSequence()
                ?.mapNotNull { it.mapToEntityWithCategory(body) }
                ?.map { it.flattenToSingleCategory() }
                ?.toMutableList()
                ?: ArrayList()

        val page = response.body()
        val meta = page?.meta?.pagination
        val result = ResultHolder(items, meta)

        // result already holds this items list, so setting item.items here is visible in the
        // returned holder; the items are filtered one after another.
        items.forEach { item ->
            val filtered = applyStatuses(item.entities)
            item.items = filterVisible(filtered)
        }
        return result
    }
}
