/*
 * Fetches watching-history entities from a remote service and maps each one into UI items, giving
 * a continue-watching list and a paged history list, each paired with the response cursor. All
 * three public methods check a feature flag read once at construction and bail out when it is off.
 * Each call goes through serviceProvider, then AppUtils.parseResponseBody with the shared
 * converter, then maps each entity.
 */
package valvovia

import java.time.Duration
import kotlin.math.ceil

internal class EpgRemoteSource(
    configProvider: ConfigProvider,
    private val serviceProvider: ServiceProvider,
    private val responseConverter: ResponseConverter,
    private val config: ClientConfig
) {


    /**
     * Captured once here, so later calls never re-read the provider.
     */
    private val isUsedWatchingHistoryWaipu = configProvider.isUsedWatchingHistoryWaipu()

    companion object {
        internal const val DEFAULT_OFFSET = 0

        private val TAG = EpgRemoteSource::class.simpleName
    }

    /**
     * Returns false with no network call when the flag is off; otherwise issues the delete call,
     * parses its body as Unit and returns true once parsing returns.
     */
    suspend fun checkAvailability(userToken: String): Boolean {
        if (!isUsedWatchingHistoryWaipu) {
            return false
        }

        AppUtils.parseResponseBody(
            serviceProvider.get().deleteWatchingHistoryItems(userToken),
            responseConverter,
            Unit::class
        )

        return true
    }

    /**
     * Returns null when the flag is off, but an empty item list when the response has no data.
     */
    suspend fun loadFilms(userToken: String?): CursorListModel<HomeContinueWatchingItem>? {
        if (!isUsedWatchingHistoryWaipu) {
            return null
        }

        // The first argument, which loadFilmsPage fills with its offset, is null here; the page
        // size comes from config.itemsLimit.
        val response = AppUtils.parseResponseBody(
            serviceProvider.get().getContinueWatchingItems(
                null,
                userToken,
                null,
                config.itemsLimit,
                "ANDROID",
                config.tenant
            ),
            responseConverter,
            EntityResponse::class
        )

        val dataList = response.data
        val films = dataList?.map { entityDto ->
            val attributes = entityDto.attributes

            // A missing vodType is passed to fromValue as an empty string.
            val contentTypeTag = EntityTypeTag.fromValue(attributes?.vodType.orEmpty())

            // The id comes from the relationships and the content type, not from the entity's own
            // fields.
            val id = AppUtils.resolveEntityId(entityDto.relationships, contentTypeTag)

            val type = entityDto.type.orEmpty()

            val title = attributes?.title.orEmpty()
            // A missing duration becomes 0.
            val duration = attributes?.duration ?: 0
            // two content types, picked by declaration order, carry their own metadata field
            val metadata = when (contentTypeTag.ordinal) {
                24 -> attributes?.metadata
                25 -> attributes?.extraMetadata
                else -> null
            }
            val endAt = attributes?.endAt

            // Yields a whole percentage: progress 900 with endAt "PT1H" gives 900 / 3600 * 100 =
            // 25, and 1 with "PT3S" gives 33.3, rounded up to 34. No progress gives 0.
            val imgUrl = attributes?.progress?.let { progressStartedAtSeconds ->
                val progressStartedAtMillis = progressStartedAtSeconds.toLong()

                // An endAt that is null or not an ISO-8601 duration makes parse throw, which is
                // caught here and turned into 0 below.
                val durationSeconds = try {
                    Duration.parse(endAt).seconds
                } catch (e: Exception) {
                    null
                }

                when {
                    durationSeconds == null -> 0
                    // A zero or negative duration falls to the else branch, so there is no
                    // division by zero.
                    durationSeconds > 0L -> ceil(progressStartedAtMillis.toDouble() / durationSeconds * 100.0).toInt()
                    else -> 0
                }
            } ?: 0

            // Empty when any link in the parent chain is missing; resolution below reads the
            // container chain the same way.
            val playUrl = entityDto.relationships?.parent?.data?.id.orEmpty()

            val offeringPrice = attributes?.offeringPrice

            val resolution = entityDto.relationships?.container?.data?.id.orEmpty()

            val streamType = attributes?.streamType

            val still = attributes?.still

            val secondaryStill = attributes?.secondaryStill

            HomeContinueWatchingItem(
                id,
                title,
                duration,
                metadata,
                type,
                contentTypeTag,
                imgUrl,
                playUrl,
                offeringPrice,
                resolution,
                streamType,
                still,
                secondaryStill
            )
        }.orEmpty()

        return CursorListModel(
            items = films,
            cursor = response.meta?.cursor
        )
    }

    /**
     * Reads history from the given offset and maps fewer fields than loadFilms.
     */
    suspend fun loadFilmsPage(
        userToken: String?,
        offset: Int
    ): CursorListModel<WatchingHistoryItem>? {
        if (!isUsedWatchingHistoryWaipu) {
            return null
        }

        val response = AppUtils.parseResponseBody(
            serviceProvider.get().getWatchingHistoryItems(
                offset,
                userToken,
                null,
                config.itemsLimit,
                "ANDROID",
                config.tenant
            ),
            responseConverter,
            EntityResponse::class
        )

        val dataList = response.data
        val films = dataList?.map { entityDto ->
            val attributes = entityDto.attributes

            val contentTypeTag = EntityTypeTag.fromValue(attributes?.vodType.orEmpty())

            val id = AppUtils.resolveEntityId(entityDto.relationships, contentTypeTag)

            val title = attributes?.title.orEmpty()
            val duration = attributes?.duration ?: 0
            // two content types, picked by declaration order, carry their own metadata field
            val metadata = when (contentTypeTag.ordinal) {
                24 -> attributes?.metadata
                25 -> attributes?.extraMetadata
                else -> null
            }

            // Unlike loadFilms, imgUrl here is read straight from the attributes.
            val imgUrl = attributes?.imgUrl.orEmpty()

            val offeringPrice = attributes?.price

            WatchingHistoryItem(
                id,
                title,
                duration,
                metadata,
                contentTypeTag,
                imgUrl,
                offeringPrice
            )
        }.orEmpty()

        // The cursor is null when the response has no meta.
        return CursorListModel(
            items = films,
            cursor = response.meta?.cursor
        )
    }

}
