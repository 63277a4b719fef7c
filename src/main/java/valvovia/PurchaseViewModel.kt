/*
 * Drives a series purchase and playback card: it loads a series' playback metadata, works out
 * which seasons the user's subscriptions unlock, and turns a chosen episode into the next step for
 * the screen to take. Data flows from the repository through applyPlaybackInfo into contentFlow,
 * and currentSeries reads back from there. The mutable fields currentSeason, currentEpisode and
 * resumePosition are shared state: selectDefaults writes them, and buildViewState reads them.
 * loadOffers must run before needsPurchase, because needsPurchase reads the availability that
 * loadOffers publishes. The two coroutine entry points rethrow cancellation and wrap every other
 * failure.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.series.Episode as ContentRequest
import com.zenrorio.phoenix.core.model.ui.series.Season as EpisodeItem
import com.zenrorio.phoenix.core.model.ui.series.Series
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.cancellation.CancellationException

class PurchaseViewModel(
    val showRepository: ShowRepository,
    val drmManager: DrmManager,
    val settings: AppSettings,
    val connectionState: WatchProgressMigration,
    val configProvider: ConfigProvider,
    val urlResolver: ImageUrlResolver,
) : BaseViewModel() {

    /**
     * Holds the loaded series. currentSeries and getContent read it, and only applyPlaybackInfo
     * writes a new value.
     */
    val contentFlow: MutableStateFlow<ContentHolder<Series>> = MutableStateFlow(StateFactory2.initial())
    val selectionFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * Set by loadOffers on each call, including the early return, and read by needsPurchase.
     */
    val purchaseStateFlow: MutableStateFlow<PurchaseAvailability?> = MutableStateFlow(null)
    val eventChannel = Channel<Any>(Channel.CONFLATED)
    val stateChannel = Channel2(1)
    val purchaseChannel = Channel2(1)
    val errorChannel = Channel2(1)
    val refreshChannel = Channel2(1)
    val navigationChannel = Channel2(1)
    val dismissChannel = Channel2(1)
    lateinit var navigator: LoadJob

    // What the older series card's callbacks (SeriesDetailHandler) read.
    /** The card waits for the offers screen's result. */
    @JvmField var awaitingResult = false
    /** Whether the offers dialog is shown again after the offers screen. */
    @JvmField val dialogVisibility = MutableStateFlow<DialogVisibility?>(null)
    /** The last purchase the card saw. */
    @JvmField var lastPurchase: PurchasedItemState? = null
    /** The running load, cancelled when back leaves the loading screen. */
    @JvmField var loadJob: LoadJob? = null

    fun getContent(): Series? = currentSeries()

    /** The card's buttons go without buying tiers while a purchase is to be made first. */
    fun getPurchaseState(): Boolean = needsPurchase()

    fun updateTargetAction(series: Series?, info: TargetActionMetaData) = applyPlaybackInfo(series, info)
    var currentSeason: EpisodeItem? = null
    var currentEpisode: ContentRequest? = null
    var resumePosition: Long? = null
    var isPurchasing = false
    var isRefreshing = false
    var pendingRequest: RequestHandle? = null
    var eventTracker: EventTracker? = null
    var sessionToken: String? = null
    var lastSelection: SelectionState? = null
    var pendingAction: PendingAction2? = null

    /**
     * Casts whatever data the holder carries, so the initial holder yields whatever
     * StateFactory2.initial() put there.
     */
    fun currentSeries(): Series? = contentFlow.value.data as Series?

    fun buildViewState(series: Series, showEpisode: ShowEpisode?): ViewState2 {
        // A season or episode from showEpisode wins; the stored selection is only a fallback.
        val season = showEpisode?.seasonOf(series) ?: currentSeason
        val episode = showEpisode?.season?.episode ?: currentEpisode
        // A resume position stored for the current selection applies only to that selection
        val startWatchSecond = showEpisode?.season?.episode?.metadata?.startWatchSecond
            ?: if (season == currentSeason && episode == currentEpisode) resumePosition ?: 0L else 0L
        val metadata = episode?.metadata ?: series.metadata

        // The stream URL is resolved only for Avod content. Any other action set leaves it null,
        // while the raw URL is still passed further down.
        val streamUrl = if (metadata?.actions?.contains(ContentAction.Avod) == true) {
            urlResolver.resolve(metadata.streamUrl)
        } else {
            null
        }

        val seasonsList = series.seasons?.map { s ->
            SeasonState(
                s.name,
                s.number,
                s.episodes?.map { e ->
                    EpisodeState(
                        e.number,
                        e.id,
                        e.title,
                        e.poster,
                    )
                } ?: emptyList(),
            )
        } ?: emptyList()

        return ViewState2(
            series.title ?: "",
            season?.number,
            episode?.title ?: "",
            episode?.number ?: 0,
            episode?.poster,
            series.metadataId,
            season?.name ?: "",
            metadata?.backdropUrl,
            startWatchSecond,
            streamUrl,
            metadata?.year,
            episode?.id ?: "",
            episode?.isFavorite,
            metadata?.streamUrl ?: "",
            seasonsList,
            null,
            metadata?.offerGroups ?: emptyList(),
        )
    }

    /**
     * Returns subscriptions worth activating: all of them when one matches a series offer, all of
     * them when at least one season was unlocked, and an empty list otherwise.
     */
    suspend fun loadOffers(series: Series?): List<Subscription3> {
        val offers = series?.metadata?.offers?.flatMap { it.offers } ?: emptyList()
        // toMap keeps the last season when names repeat, so duplicate season names collapse into
        // one entry.
        val seasonMap = series?.seasons
            ?.asSequence()
            ?.map { it.name to (it.episodes ?: emptyList()) }
            ?.toMap()
            ?: emptyMap()
        var hasMatch = false
        val selection = LinkedHashMap<String?, Boolean>()
        for (entry in seasonMap.entries) {
            selection[entry.key] = false
        }
        // Nothing to match subscriptions against
        if (offers.isEmpty() && seasonMap.values.all { it.isEmpty() }) {
            purchaseStateFlow.value = PurchaseAvailability(selection, false)
            return emptyList()
        }
        val subscriptions = settings.loadEntries(null)
        for (subscription in subscriptions) {
            // Only the first subscription that matches an offer sets hasMatch and skips season
            // marking. Later subscriptions that match offers fall through to the season check.
            if (!hasMatch && containsItem(subscription, offers)) {
                hasMatch = true
                continue
            }
            // any() pulls the lazy sequence only up to its first element, so each subscription
            // marks at most one season: the first still-unmarked season, in map order, that has an
            // episode whose id equals the subscription's contentCode. For example, seasons S1[e1]
            // and S2[e2] with subscriptions x (matches an offer) and e2 give hasMatch true and
            // mark S2.
            seasonMap.entries.asSequence()
                .filter { entry -> selection[entry.key] == false && entry.value.any { it.id == subscription.contentCode } }
                .onEach { selection[it.key] = true }
                .any()
        }
        purchaseStateFlow.value = PurchaseAvailability(selection, hasMatch)
        if (!hasMatch) {
            return if (selection.any { it.value }) subscriptions else emptyList()
        }
        return subscriptions
    }

    /**
     * Returns true only when the hasSmokingScenes flag is set, seasons metadata exists or the type
     * is "serial_without_season", and episodes metadata is non-null.
     */
    fun isSeasonAvailable(series: Series?): Boolean {
        val target = series ?: currentSeries()
        if (target == null) return false
        val metadata = target.metadata
        if (metadata?.hasSmokingScenes != true) return false
        if (metadata.seasons == null && target.type != "serial_without_season") {
            return false
        }
        return metadata.episodes != null
    }

    /**
     * Returns true in two cases. The first is when an offer matched and the current series has no
     * Watch or Avod action; a missing series, metadata or actions list also counts here, because a
     * null let result is not false. The second is when the metadata's episodeId lies in a season
     * that loadOffers marked.
     */
    fun needsPurchase(): Boolean {
        val availability = purchaseStateFlow.value
        if (availability?.hasMatch == true) {
            val current = currentSeries()
            if (current?.metadata?.actions?.let { actions ->
                    actions.isEmpty() || actions.none { it == ContentAction.Watch || it == ContentAction.Avod }
                } != false) {
                return true
            }
        }
        val current = currentSeries()
        if (current != null) {
            val episodeId = current.metadata?.episodeId
            if (episodeId != null) {
                val selection = purchaseStateFlow.value?.selection
                val found = selection?.filterValues { it }?.keys
                    ?.mapNotNull { name -> currentSeries()?.seasons?.find { it.name == name } }
                val allEpisodes = found?.flatMap { it.episodes ?: emptyList() }
                return allEpisodes?.find { it.id == episodeId } != null
            }
        }
        return false
    }

    suspend fun requestPlaybackInfo(series: Series?) {
        if (series == null) return
        // When no session token is stored, an empty token is sent.
        val token = sessionToken ?: ""
        val deviceId = drmManager.getHwId()
        val info = showRepository.loadSeriesInfo(token, deviceId)
        applyPlaybackInfo(series, info)
    }

    /**
     * selectDefaults must run before setSelection so the posted selection already reflects the new
     * defaults. The series is published last, after the selection state is updated.
     */
    fun applyPlaybackInfo(series: Series?, info: TargetActionMetaData) {
        if (series == null) return
        val updated = SeriesUtils.applyMetaData(series.copy(targetActionMetaData = info), info)
        selectDefaults(updated)
        setSelection(SelectionState(currentSeason, currentEpisode))
        contentFlow.value = StateFactory2.wrap(SeriesMapper.normalize(updated))
    }

    suspend fun buyContent(request: PurchaseRequest, season: EpisodeItem): RequestHandle {
        val result = try {
            // CancellationException is rethrown so coroutine cancellation still propagates. Any
            // other failure becomes a Result for the error mapping at the end.
            val contentId = request.episode.id
            val deviceId = drmManager.getHwId()
            Result.success(showRepository.api.loadMetaData(contentId, deviceId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val failure = result.exceptionOrNull()
        if (failure == null) {
            val info = result.getOrThrow()
            val error = info.error
            // An error in the response takes precedence over its actions: fatal errors become a
            // PurchaseResponse, and all others become a ShowError.
            if (error != null) {
                val message = LabelResolver.resolve(R.string.unexpected_error, error.message)
                return if (error.isFatal()) PurchaseResponse(message) else ShowError(message)
            }
            val playable = request.episode.copy(targetActionMetaData = info)
            val types = info.actions
            // These checks compare exact sets, so {Buy, Watch} matches none of them and ends in
            // ShowEpisode.
            if (types == setOf(ContentAction.None)) {
                return ShowError(LabelResolver.resolve(R.string.unexpected_error, info.message))
            }
            if (types == setOf(ContentAction.Buy)) {
                return PerformPurchase(request.seasonId, playable)
            }
            if (types == setOf(ContentAction.Avod, ContentAction.Buy)) {
                return ShowAvodOrBuyDialog(season, playable)
            }
            return ShowEpisode(season, playable)
        }
        // A NoInternetException gets its own message; every other failure shares the second one.
        val msg = if (failure is NoInternetException) R.string.guide_string1 else R.string.err_gsop_srv_unavailable
        return ShowError(ResourceErrorMessage(msg))
    }

    fun setSelection(selection: SelectionState) {
        val last = lastSelection
        // A selection counts as a duplicate when both its season and episode numbers match, and it
        // is then not posted. Since null equals null, a first selection with no season and no
        // episode is never posted.
        if (last?.season?.number == selection.season?.number) {
            if (last?.episode?.number == selection.episode?.number) {
                return
            }
        }
        lastSelection = selection
        stateChannel.post(selection)
    }

    fun selectDefaults(series: Series) {
        val info = series.metadata
        val defaultSeason = info?.seasonId?.let { SeriesUtils.findSeason(series, it) }
            ?: series.seasons?.firstOrNull()
        currentSeason = defaultSeason
        // Without a season, currentEpisode keeps its previous value instead of being cleared.
        if (defaultSeason != null) {
            currentEpisode = info?.episodeId?.let { SeasonUtils.findEpisode(defaultSeason, it) }
                ?: defaultSeason.episodes?.firstOrNull()
        }
        // When the config is disabled, resumePosition keeps its earlier value. A series that fails
        // isSeasonAvailable resets it to 0.
        if (connectionState.config.isEnabled()) {
            resumePosition = if (isSeasonAvailable(series)) info?.startWatchSecond else 0L
        }
    }

    suspend fun onPlayWhenReady(series: Series?) {
        val result = try {
            val subscriptions = loadOffers(series)
            if (subscriptions.isNotEmpty()) {
                // The callback refreshes the passed series. If activation reports success, the
                // info is requested again for whatever series is current at that point.
                val activated = settings.activateSubscriptions(subscriptions) {
                    requestPlaybackInfo(series)
                }
                if (activated) {
                    requestPlaybackInfo(currentSeries())
                }
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val error = result.exceptionOrNull()
        // Failures are posted rather than thrown, so the caller's coroutine completes normally.
        if (error != null) {
            errorChannel.post(error)
        }
    }

    companion object {

        private val TAG = PurchaseViewModel::class.simpleName

        /**
         * A subscription matches when any offer has the same contentCode. An empty list never
         * matches.
         */
        fun containsItem(response: Subscription3, list: List<Offer>): Boolean {
            return list.any { it.contentCode == response.contentCode }
        }

        /** Without a response or a list nothing is contained (ActionHandler3 16). */
        @JvmName("containsItemOrNone")
        fun containsItem(response: Subscription3?, list: List<*>?): Boolean =
            response != null && list != null && containsItem(response, list.filterIsInstance<Offer>())
    }
}
