/*
 * Builds a FilmDescriptionModel for the loader's Entity and enriches it with credits, stream
 * metadata, player data and subscription matching. loadEntity drives the flow: buildItem fetches
 * details and stores them in requestParams, and applyMetadata, fillInfo and processUpdate then
 * read that field, so buildItem must run first. processUpdate reports subscription matches through
 * resultFlow and sends failures to errorChannel rather than throwing. When sendUpdates is set, the
 * finished item is published to itemState and its age rating is handed to pendingEntities.
 */
package valvovia

import android.content.Context
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import java.util.concurrent.CancellationException

/**
 * Loads a [FilmDescriptionModel] for an [Entity] and fills in its playback,
 * trailer and target-action data.
 */
class ItemLoader(
    entity: Entity,
    contentRepository: ContentDetailsRepository,
    val remoteSource: ApiCallUseCase,
    val drmManager: DrmManager,
    val channelRepository: AppSettings,
    val imageResolver: ImageUrlResolver,
    val analytics: ConfigProvider,
    context: Context,
) : BaseItemUseCase(entity, contentRepository) {

    val errorText = context.getString(R.string.error_text_targetaction)
    val resultFlow = MainThreadLiveData<Boolean>()
    val errorChannel = valvovia.Channel2(1)
    val eventChannel = valvovia.Channel2(1)
    val pendingEntities = ia1.f(-1, 6, null)

    var paused: Boolean = false

    var statusListener: AuthFlow? = null

    var cacheState: EventTracker? = null
    var requestParams: DetailsResult? = null
    var contentType: ContentTier? = null
    var sendUpdates: Boolean = false

    companion object {
        @JvmStatic
        fun isCatchupAvailable(item: FilmDescriptionModel): Boolean {
            val s = item.targetActionMetaData
            // A null startWatchSecond counts as 0, so an item with viewing started but no start
            // second is not catch-up available.
            return s != null && s.isViewingStarted == true && (s.startWatchSecond ?: 0L) > 0L
        }
    }

    override suspend fun loadEntity(): FilmDescriptionModel? {
        val item = buildItem(entity) ?: return null
        this.applyMetadata(item)
        // requestParams was filled by buildItem; calling this before buildItem would leave
        // metadataId null.
        item.metadataId = this.requestParams?.mediaId
        this.fillInfo(item)
        this.processUpdate(item)
        // The item is returned either way; only publishing depends on sendUpdates.
        if (sendUpdates) {
            itemState.setValue(
                FormatUtil.wrap(
                    item
                )
            )
            pendingEntities.e(item.ageRating)
        }
        return item
    }

    /**
     * Returns every subscription only when some offer's contentCode equals a subscription id, and
     * posts the outcome to resultFlow on each call. For example, offer codes [A, A, B] become [A,
     * B], and subscription ids [B, C] share B, so both subscriptions are returned and true is
     * posted.
     */
    suspend fun checkNewEpisodes(entity: FilmDescriptionModel?): List<Subscription3> {
        val list = channelRepository.fetchSubscriptions(null)
        val offers: List<Offer> =
            entity?.targetActionMetaData?.offers?.let { FormatUtil.toArrayList(it) } ?: emptyList()
        val ids = offers.map { it.contentCode }.distinct()
        val list1 = ids
        if (list.isNotEmpty() && list1.isNotEmpty()) {
            val ids2 = list.map { it.id }
            if (list1.intersect(ids2.toSet()).isNotEmpty()) {
                resultFlow.postToMainThread(true)
                return list
            }
        }
        resultFlow.postToMainThread(false)
        return emptyList()
    }

    fun currentEntity(): FilmDescriptionModel? {
        val holder = itemState.getValue() as ContentHolder?
        return holder?.value as FilmDescriptionModel?
    }

    suspend fun buildItem(entity: Entity): FilmDescriptionModel? {
        val id = entity.id

        // A null itemId is passed as an empty string, so the item fetch still runs.
        requestParams = repository.fetchDetails(id)
        var itemId = requestParams?.itemId
        if (itemId == null) {
            itemId = ""
        }
        // A missing item ends the load with null before any playback info is attached.
        val item = repository.fetchItem(itemId, false) ?: return null

        val s1 = requestParams
        item.itemId = s1?.itemId
        item.countries = s1?.countries

        val playbackInfo = PlaybackInfo(entity.id)
        item.playbackInfo = playbackInfo

        playbackInfo.name = requestParams?.name ?: ""
        item.genres = requestParams?.genres
        item.persons = requestParams?.persons
        return item
    }

    suspend fun applyMetadata(entity: FilmDescriptionModel) {
        // Uses the id of the loader's own Entity, not the model passed in, and writes results only
        // when playbackInfo exists.
        val offers = repository.fetchCredits(this.entity.id, "", "0")
        val playback = entity.playbackInfo
        playback?.items = offers.items.toList()
        playback?.nextPage = offers.nextPage
    }

    /**
     * A null id, a null response or any failure other than cancellation yields metadata that
     * carries an ApiError with errorText. Cancellation is rethrown so the coroutine still stops.
     */
    suspend fun fetchDetails(s: String?): TargetActionMetaData {
        return try {
            val details = s?.let { remoteSource.fetchStreamUrl(it, drmManager.getDomainCode()) }
            details ?: TargetActionMetaData(metadataError = ApiError(errorText, null, null))
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            TargetActionMetaData(metadataError = ApiError(errorText, null, null))
        }
    }

    suspend fun processUpdate(entity: FilmDescriptionModel?) {
        try {
            val item = entity ?: currentEntity()
            // The raw argument is checked here, so a null entity yields no offers and no match
            // even when currentEntity has one.
            val list = checkNewEpisodes(entity)
            if (list.isEmpty()) return
            val matched =
                channelRepository.matchSubscriptions(list, ReadSequenceBlock(this, item, null, 13))
            item ?: return
            if (!matched) return
            this.fillInfo(item)
            itemState.postValue(FormatUtil.wrap(item))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Failures go to errorChannel, so loadEntity still returns its item.
            errorChannel.post(e)
        }
    }

    suspend fun fillInfo(entity: FilmDescriptionModel) {
        // Each call makes a new remote fetch and replaces the previous metadata; a successful
        // match in processUpdate triggers a second fetch.
        entity.targetActionMetaData = fetchDetails(requestParams?.mediaId)
        val s = entity.targetActionMetaData
        val ts: TargetActionMetaData? = s

        val streamUrl = ts?.streamUrl
        val ageRating = entity.ageRating
        val title = entity.title ?: ""
        val contentId = s?.contentId ?: ""
        val mediaId = requestParams?.mediaId ?: ""
        // Avod content gets a banner image
        val imageUrl = if (ts?.tiers?.contains(ContentTier.Avod) == true) {
            imageResolver.resolve(entity.targetActionMetaData?.contentId)
        } else {
            null
        }
        entity.vodPlayerData = VodPlayerData(
            streamUrl,
            ageRating,
            title,
            contentId,
            mediaId,
            entity.hasSmokingScenes,
            ts?.startWatchSecond,
            imageUrl,
            ts?.offerGroups ?: emptyList(),
            ts?.isRutubeContent ?: false,
            ts?.isViewingStarted ?: false,
            null
        )

        val countries = requestParams?.countries ?: ""
        // The trailer name reuses the mediaId, falling back to an empty string.
        val trailerName = requestParams?.mediaId ?: ""
        entity.trailerPlayerData = TrailerInfo(ageRating, countries, title, trailerName)
    }
}
