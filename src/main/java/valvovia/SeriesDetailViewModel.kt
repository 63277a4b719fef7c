package valvovia

import androidx.lifecycle.MutableLiveData
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.ui.series.PurchasableItem
import com.zenrorio.phoenix.core.model.ui.series.Series
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import common.SingleLiveEvent
import common.resourceError
import common.resourceLoading
import common.resourceOf
import filmdetails.FilmDetailsInteractor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import state.ActionState

/**
 * The series details screen: the series from the catalogue with its seasons and episodes, what
 * the user may do with it (its target actions), and what a click on an episode comes to.
 */
class SeriesDetailViewModel(
    private val filmDetailsInteractor: FilmDetailsInteractor,
    private val episodeRepository: EpisodeRepository,
    private val targetActionsInteractor: ApiCallUseCase,
    private val vodFeedInteractor: bd.VodFeedInteractor,
) : BaseViewModel() {
    var seriesId: String = ""
    var isOfferDeepLink = false

    /** Set when the series' access may have changed elsewhere (a purchase, the player). */
    var shouldRunPurchaseSync = false
    var preparingToShowContent: PreparingContent? = null
    var pendingAuth: PendingAuth? = null

    val seriesState = MutableStateFlow<Resource<Series>>(resourceLoading())
    val avodData = MutableStateFlow<AvodData?>(null)
    val episodeClickState = MutableStateFlow<Resource<AvodOrBuyDialogEvent>?>(null)
    val paymentSyncInProgress = MutableLiveData(false)
    val paymentSyncErrors = SingleLiveEvent<Throwable>()
    val openParentControlEvent = SingleLiveEvent<Int?>()

    /** The seasons-to-buy dialog: its list, whether it stays open, and the season chosen to buy. */
    val purchaseStateFlow = MutableStateFlow<SeasonsPurchaseState?>(null)
    val navigationChannel = SingleLiveEvent<SeasonsToBuyDialog.VisibleState>()
    val seasonToBuyEvent = SingleLiveEvent<SeriesInfo>()

    /** The season whose offers [group] holds, or null: a group of the series' own (its subscriptions). */
    fun seasonOf(group: OfferGroup) = currentSeries()?.seasons?.firstOrNull { it.id == group.offers.firstOrNull()?.contentId }

    /**
     * What is sold on its own, for the user to choose from: the whole series with its own offer groups ("Все сезоны",
     * as the first commit's MultiTypeAdapter shows a Series), then each season, one an offer group.
     */
    fun showSeasonsToBuy(groups: List<OfferGroup>) {
        val (ofSeasons, own) = groups.partition { seasonOf(it) != null }
        val whole = currentSeries()?.takeIf { own.isNotEmpty() }?.let { it.copy(targetActionMetaData = it.targetActionMetaData?.copy(offerGroups = own)) }
        purchaseStateFlow.value = SeasonsPurchaseState(ArrayList(listOfNotNull(whole) + ofSeasons.map { PurchasableItem(it, seasonOf(it)) }), null)
    }

    fun selectSeasonToBuy(item: SeriesInfo) {
        purchaseStateFlow.value = purchaseStateFlow.value?.copy(selectedId = item.id)
        navigationChannel.value = SeasonsToBuyDialog.VisibleState.Close
        seasonToBuyEvent.value = item
    }

    fun currentSeries(): Series? = seriesState.value.data

    /** The series [id]: its details, its seasons with their episodes, its actions and its similar content (the card's similar row). */
    suspend fun loadSeries(id: String, position: Int?) {
        seriesState.value = resourceLoading()
        seriesState.value = try {
            val model = filmDetailsInteractor.loadVodModel(id) ?: throw IllegalStateException("Couldn't load data")
            val seasons = episodeRepository.getSeasons(id)
            Series(
                metadataId = model.id, title = model.title, description = model.description, year = model.year,
                ageRating = model.ageRating, trailerUrl = model.trailerUrl, poster = model.imgUrl, showId = model.id,
                genres = model.genres, staff = model.staff, countries = null, seasons = seasons, // countries: not loaded
                type = if (seasons.isNotEmpty()) "serial_with_season" else "serial_without_season",
                targetActionMetaData = loadTargetActions(id),
                currentSeasonId = seasons.firstOrNull()?.id,
                similarFilmsFeed = model.similarFilms?.apply { items = vodFeedInteractor.getSimilarContent(model.id, null, null).items },
            ).let(::resourceOf)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            resourceError(e)
        }
    }

    private suspend fun loadTargetActions(id: String): TargetActionMetaData =
        targetActionsInteractor.fetchStreamUrl(id, DrmManager.getDomainCode())

    /** After a purchase: the series' actions are asked again. */
    suspend fun syncPurchases() {
        val series = currentSeries() ?: return
        shouldRunPurchaseSync = false
        paymentSyncInProgress.value = true
        try {
            seriesState.value = resourceOf(series.copy(targetActionMetaData = loadTargetActions(series.id)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            paymentSyncErrors.value = e
        }
        paymentSyncInProgress.value = false
    }

    /** Episodes can be chosen once the series may be watched (with or without ads). */
    fun isEpisodeClickable(episode: EpisodeItem?): Boolean {
        val actions = currentSeries()?.targetActionMetaData?.actions.orEmpty()
        return ContentTier.Watch in actions || ContentTier.Avod in actions
    }

    /**
     * The episode [item] was clicked: played, or the user asked to watch with ads or buy, or bought.
     * The episode goes on with its own actions (its stream for the player).
     */
    fun processEpisodeClick(item: EpisodeItem, tier: ContentTier? = null) = viewModelScope.launch {
        val actions = currentSeries()?.targetActionMetaData?.actions.orEmpty()
        val request = ContentRequest(tier)
        val episode = try {
            EpisodeItem(item.episode.copy(targetActionMetaData = loadTargetActions(item.episode.id)), item.targetActionState, item.isCurrent, item.type)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            episodeClickState.value = resourceError(e)
            return@launch
        }
        val result: AvodOrBuyDialogEvent = when {
            ContentTier.Watch in actions -> ShowEpisode(episode, request)
            ContentTier.Avod in actions && ContentTier.Buy in actions -> ShowAvodOrBuyDialog(episode, request)
            ContentTier.Avod in actions -> ShowEpisode(episode, request)
            else -> BuyEpisode(item.episode.id, request)
        }
        episodeClickState.value = resourceOf(result)
    }

    /** The play button: the episode to continue (the one the series' actions name, else the first one) as [vodType] asks. */
    fun playFirstEpisode(vodType: String) {
        val series = currentSeries() ?: return
        val episodes = series.seasons.orEmpty().flatMap { it.episodes.orEmpty() }
        val episode = episodes.find { it.id == series.targetActionMetaData?.playbackEpisodeId } ?: episodes.firstOrNull() ?: return
        processEpisodeClick(EpisodeItem(episode, ActionState.Watch, true, series.type), ContentTier.fromCode(vodType))
    }

    /** What the series player plays: [show]'s episode, else the first one, with the series' seasons. */
    fun getContentForPlayer(series: Series, show: ShowEpisode?): SeriesPlayerData {
        val seasons = series.seasons.orEmpty()
        val episode = show?.season?.episode ?: seasons.firstOrNull()?.episodes?.firstOrNull()
        val actions = episode?.targetActionMetaData ?: series.targetActionMetaData
        return SeriesPlayerData(
            seriesName = series.title.orEmpty(), season = episode?.seasonNumber, episodeName = episode?.name,
            episode = episode?.episodeNumber ?: 0, part = episode?.episodePart, seriesMetadataId = series.id,
            seasonMetadataId = episode?.seasonMetadataId.orEmpty(), streamUrl = actions?.streamUrl,
            drmType = actions?.drmType ?: DrmType.GS_DRM, encryptionType = EncryptionType.HLS_AES, adsUrl = null,
            ageRating = actions?.ageRating ?: series.ageRating, episodeMetadataId = episode?.id.orEmpty(),
            contentId = actions?.contentId.orEmpty(),
            seasons = seasons.map { season ->
                SeriesPlayerData.Season(season.id, season.seasonNumber, season.episodes.orEmpty().map {
                    SeriesPlayerData.Episode(it.id, it.name, it.episodeNumber, it.episodePart)
                })
            },
        )
    }
}
