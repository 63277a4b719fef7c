/*
 * Loads content lists and a recommendation from ContentApi and turns the responses into list
 * models. Each request method takes the API from the service provider and sends, alongside its own
 * arguments, the client version, the device's region and filter flag, the platform string
 * "ANDROID" and a true flag. getFilteredEntities also parses the body with the response converter,
 * attaches channel info from the channel lineup and drops entities the user cannot watch.
 * pollUpdates and awaitChannelInfo work from the update streams of the settings store and the
 * lineup, and both cast those sources to concrete implementations.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.walle.ContentStatus
import kotlin.time.Duration.Companion.minutes

class ContentRepository3(
    val apiProvider: ServiceProvider,
    val itemResolver: ChannelLineup,
    val configSource: ChannelProgrammes,
    val parser: ResponseConverter,
    val deviceInfo: ClientConfig
) {

    suspend fun loadEntityList(item: String, screenFlags: String?, personalizationFlags: String): EntityListModel {
        val api = apiProvider.provide()
        val version = ClientConfig.version()
        val defaultRegionId = deviceInfo.regionId
        val filterFlag = deviceInfo.filterFlag
        val str = "ANDROID"
        val blockingAd = true
        // The provider's result is cast to ContentApi, so any other implementation fails here with
        // ClassCastException.
        val resp = (api as ContentApi).fetchItems(item, screenFlags, version, defaultRegionId, personalizationFlags, str, filterFlag, blockingAd)

        val body = resp.body()
        // A null body, or a body whose items are null, gives an empty list rather than an error,
        // and the pagination is then null as well.
        val listData: ArrayList<Entity> = if (body != null) {
            val mapped = body.items?.let {
                it.asSequence().map(ResponseItemMapper(body, 2))
            }
            mapped?.let { SequenceFilter(it, ItemPredicate(26), 1).toCollection(ArrayList()) } ?: arrayListOf()
        } else arrayListOf()

        val paginationModel = resp.body()?.meta?.pagination

        return EntityListModel(listData, paginationModel)
    }

    suspend fun loadRecommendation(channelId: String): CategoryItem {
        val api = apiProvider.provide()
        val version = ClientConfig.version()
        val defaultRegionId = deviceInfo.regionId
        val filterFlag = deviceInfo.filterFlag
        val str = "ANDROID"
        val blockingAd = true
        val resp = (api as ContentApi).fetchRecommendation(version, defaultRegionId, channelId, str, filterFlag, blockingAd)

        // Only the first returned item is used; with no items, the id falls back to an empty
        // string and the channel number to 0.
        val result = CategoryItem(
            id = resp.body()?.items?.firstOrNull()?.id ?: "",
            channelNumber = resp.body()?.items?.firstOrNull()?.info?.number ?: 0,
            fetchStrategy = FetchStrategy.Recommendation,
            pagination = resp.body()?.meta?.pagination
        )

        return result
    }

    suspend fun getFilteredEntities(
        id: String,
        condition: Boolean,
        screenFlags: String?,
        personalizationFlags: String
    ): AdResult {
        val api = apiProvider.provide()
        val version = ClientConfig.version()
        val defaultRegionId = deviceInfo.regionId
        val filterFlag = deviceInfo.filterFlag
        val str = "ANDROID"
        val blockingAd = true
        val resp = (api as ContentApi).fetchEntities(id, version, defaultRegionId, screenFlags, personalizationFlags, str, filterFlag, blockingAd)

        val items = parseResponseBody(resp, parser, ContentResponse::class) as ContentResponse

        // Entities tied to a channel are kept only when that channel exists and is visible; the
        // ones that remain get channel info resolved by their channel id.
        val otherItems = extractEntityListFiltered(items, condition).filter {
            when (it) {
                is EntityWithStatus -> it.channel()?.isVisible() == true
                else -> true
            }
        }.map {
            when (it) {
                is EntityWithStatus -> {
                    it.channel()?.id?.let { id ->
                        val content = (itemResolver as AppSettings2Impl).resolve(id)
                        it.setChannelInfo(content)
                    }
                    it
                }

                else -> it
            }
        }.filter { entity ->
            val hasAccess = when (entity) {
                is HomePageProgram -> {
                    // A program that lacks a channel, a start or an end is dropped. Once the end
                    // time has passed, for example for a program that ended a minute ago, only the
                    // archive status decides; otherwise both live access and start-over access
                    // must not be forbidden.
                    if (entity.channel != null && entity.startTime != null && entity.endTime != null) {
                        if (System.currentTimeMillis() > entity.endTime!!) {
                            entity.channel!!.archiveStatus() != ContentStatus.CS_FORBIDDEN
                        } else {
                            entity.channel!!.contentStatus() != ContentStatus.CS_FORBIDDEN && entity.channel!!.startOverStatus() != ContentStatus.CS_FORBIDDEN
                        }
                    } else false
                }

                is EntityWithStatus -> {
                    if (entity.channel() != null) {
                        entity.channel()?.contentStatus() != ContentStatus.CS_FORBIDDEN
                    } else false
                }

                else -> true
            }

            // When condition is true, entities without a source id are dropped; otherwise this
            // check always passes.
            val hasCit = if (condition) {
                entity.sourceId().isNullOrEmpty().not()
            } else {
                true
            }

            val isNotExpired = if (entity is TimestampSource) {
                // An expiry at or before the current time removes the entity; a missing expiry
                // keeps it.
                entity.expiresAt()?.let { it.toLong() > System.currentTimeMillis() } ?: true
            } else {
                true
            }

            hasAccess && hasCit && isNotExpired
        }

        return AdResult(
            list = otherItems,
            pagination = resp.body()?.meta?.pagination
        )
    }

    fun pollUpdates(): FlowMapper {
        val updates = (configSource as SettingsStore2Impl).updates
        val source = SourceWrapper(updates, 9)
        // The settings store's updates are polled on a one-minute schedule, and the polling flow
        // is mapped together with this repository.
        val policy = PollingPolicies.every(1.minutes, 0L, 0L, 0L, 30)
        val handler = RetryHandler(3, null, 4)
        val polling = PollingFlow(source, policy, handler)
        return FlowMapper(8, polling, this)
    }

    suspend fun awaitChannelInfo() {
        val updates = (itemResolver as AppSettings2Impl).updates
        ProgramCache.awaitWith(updates, UpdateHandler(2, null, 8))
    }
}
