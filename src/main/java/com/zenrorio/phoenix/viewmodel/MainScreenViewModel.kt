/*
 * Builds and maintains the home screen feed list. On creation it fetches the home page, then loads
 * the first page of category feeds. Each feed's items are filled concurrently, from per-type user
 * loaders or from the feed endpoint, then filtered down to supported single-type feeds sorted by
 * position. The result is posted to homeFeedsLiveData. Pagination counters set by each page drive
 * paginateCategories, which appends later pages, while updateUserRelatedFeeds reloads only the
 * user-specific feeds in place. loadingJob and updateJob keep page loads and user-feed refreshes
 * from overlapping.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import valvovia.TvChannel
import com.zenrorio.phoenix.core.model.api.feeds.data.Pagination
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel
import com.zenrorio.util.architecture.BaseViewModel
import cf.ContinueWatchingPlayerDataProvider as ContinueWatchingProvider
import mds.MdsInteractor
import subscriptiondetails.SubscriptionDetailsInteractor
import valvovia.VitrineRepository
import xc.toCardPage
import watchhistory.WatchingHistoryInteractor
import common.AppDispatchers
import common.Resource
import common.SingleLiveEvent
import common.resourceError
import common.resourceLoading
import common.resourceSuccess
import utils.mapMdsError as mapError
import wf.CategoriesProvider
import xc.HomePageInteractor
import xc.toHomePageCard
import xc.toEntity
import xc.toHomePageFeed
import interactors.FavoriteChannelInteractor
import feedtype.EntityFeedType as FeedType
import dc.HomePageFeedsResult
import valvovia.Typed as TypedEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import valvovia.ClickedItem as ClickedContentItem
import valvovia.HomeContinueWatchingItem
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData as PlayerData

class MainScreenViewModel(
    private val categoriesData: CategoriesProvider,
    val homePageInteractor: HomePageInteractor,
    private val watchingHistoryInteractor: WatchingHistoryInteractor,
    private val favoriteChannelsInteractor: FavoriteChannelInteractor,
    private val vitrineRepository: VitrineRepository,
    private val continueWatchingPlayerDataProvider: ContinueWatchingProvider,
    private val mdsInteractor: MdsInteractor,
    private val subscriptionDetailsInteractor: SubscriptionDetailsInteractor,
    private val dispatchers: AppDispatchers
) : BaseViewModel() {

    /**
     * One-shot result of a continue-watching click, pairing the fetched player data (which may be
     * null) with the clicked item and its history entry.
     */
    data class ContinueWatchingSelectedEvent(
        val playerData: PlayerData?,
        val item: ClickedContentItem,
        val entity: HomeContinueWatchingItem,
    )

    /**
     * Category feeds received so far. It is the offset of the next page and the limit used when
     * prepareFeeds refetches categories.
     */
    @Volatile
    private var loadedItemCount = 0

    /**
     * Count from the last page's pagination, or 0 when the response has none, which blocks further
     * paging.
     */
    @Volatile
    private var totalCount = 0

    /**
     * Holds the pagination limit of the last page and is sent as the limit of the next request.
     */
    @Volatile
    private var pageOffset = 0
    /**
     * The current first-page or next-page load; while it is active, pagination and user-feed
     * refresh are skipped.
     */
    private var loadingJob: Job? = null
    /**
     * The current user-feed refresh; pagination waits until it finishes.
     */
    private var updateJob: Job? = null
    /**
     * Collector of the home page feed flow, started only by the empty-first-page fallback in
     * collectFeeds.
     */
    private var collectJob: Job? = null
    private val homeFeedsLiveData = MutableLiveData<Resource<List<HomePageFeedModel>>>()
    private val playerDataLiveData = SingleLiveEvent<Resource<ContinueWatchingSelectedEvent>>()
    private val subscriptionDetailsLiveData = SingleLiveEvent<Resource<FullSubscriptionDetails>>()

    init {
        // The loading state is set here, so the later loadCategories call passes isShowLoading =
        // false.
        homeFeedsLiveData.value = resourceLoading()
        loadedItemCount = 0

        viewModelScope.launch {
            try {
                homePageInteractor.getHomePage()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // If the home page request fails, the error is reported and categories are not
                // loaded.
                homeFeedsLiveData.value = resourceError(e)
                return@launch
            }
            loadCategories(isShowLoading = false)
        }
    }

    fun getHomeFeedsLive(): MutableLiveData<Resource<List<HomePageFeedModel>>> =
        homeFeedsLiveData

    val playerDataLive: SingleLiveEvent<Resource<ContinueWatchingSelectedEvent>>
        get() = playerDataLiveData
    val subscriptionDetailsLive: SingleLiveEvent<Resource<FullSubscriptionDetails>>
        get() = subscriptionDetailsLiveData

    /**
     * Feed types filled from user-specific sources instead of the feed endpoint; the key set also
     * defines which feeds prepareFeeds treats as user-related.
     */
    private val feedLoaders: Map<FeedType, suspend () -> List<Entity>> = mapOf(
        FeedType.HOME_PAGE_CONTINUE_WATCHING to suspend {
            watchingHistoryInteractor.getHistory(null).items.toMutableList()
        },
        FeedType.FAVORITE_CHANNELS to suspend {
            favoriteChannelsInteractor.getFavoriteChannels().items.map(TvChannel::toEntity).toMutableList()
        },
        FeedType.USER_RECOMMENDATION to suspend {
            vitrineRepository.fetchVitrine(null, null).toCardPage().items.map { it.toHomePageCard() }.toMutableList()
        },
    )

    /**
     * Recommendation feeds with items pass unchanged. Any other feed is retyped from its first
     * entity and kept only if every entity shares that type and the type is in the list below. For
     * example, [A(x), B(x)] whose type x maps to HOME_PAGE_CHANNEL is kept, while [A(x), B(y)] is
     * dropped. The retyping is written into the feed even when the feed is then dropped.
     */
    private fun filterSupported(feeds: List<HomePageFeedModel>): List<HomePageFeedModel> {
        return feeds.asSequence()
            .filter { feed ->
                if (feed.items.isEmpty()) return@filter false
                if (feed.type == FeedType.RECOMMENDATION) return@filter true
                val firstEntity = feed.items[0] as? TypedEntity ?: return@filter false
                // The feed takes the type of its entities; mixed feeds are dropped
                feed.type = FeedType.fromValue(firstEntity.type)
                val sameType = feed.items.all { it is TypedEntity && it.type == firstEntity.type }
                sameType && when (feed.type) {
                    FeedType.HOME_PAGE_PROMOTION,
                    FeedType.HOME_PAGE_PROGRAM,
                    FeedType.HOME_PAGE_CHANNEL,
                    FeedType.HOME_PAGE_IP_VOD,
                    FeedType.HOME_PAGE_CONTINUE_WATCHING,
                    FeedType.FAVORITE_CHANNELS,
                    FeedType.USER_RECOMMENDATION,
                    FeedType.HOME_PAGE_COLLECTION,
                    FeedType.HOME_PAGE_SUBSCRIPTIONS -> true
                    else -> false
                }
            }
            .sortedBy { it.position }
            .toList()
    }

    /**
     * Turns each emission into at most one feed; a null output or a feed without items becomes an
     * empty list.
     */
    private fun createFeedFlow(): Flow<List<HomePageFeedModel>> {
        val feedFlow = homePageInteractor.feedFlow()
        return feedFlow.map { output ->
            output?.toHomePageFeed()
                ?.takeIf { it.items.isNotEmpty() }
                ?.let { listOf(it) }
                ?: emptyList()
        }
    }

    private suspend fun loadFeedEntities(feed: HomePageFeedModel): List<Entity> {
        val entities = homePageInteractor.loadFeedEntities(
            feedId = feed.id,
            isRecommendation = feed.type == FeedType.RECOMMENDATION
        )
        return entities.items.toMutableList()
    }

    /**
     * Offset "0" marks the first page, which resets loadedItemCount and also tries to prepend a
     * recommendation feed.
     */
    private suspend fun loadCategoryPage(
        limitOfCategories: String,
        offset: String
    ): List<HomePageFeedModel> {
        val mainCategories = categoriesData.mainCategories
        val feedsResult = homePageInteractor.loadCategories(
            limitOfCategories = limitOfCategories,
            offset = offset,
            mainCategories = mainCategories
        )
        val isFirstPage = offset == "0"
        // Runs before the recommendation feed is added, so the counters reflect only feeds
        // returned by the category request.
        updatePaginationState(feedsResult, isFirstPage)
        if (isFirstPage) {
            val recommendationFeed = try {
                homePageInteractor.recommendationFeed(categoriesData.recommendationsCategory)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failed recommendation request is ignored so the category page still loads
                // without it.
                null
            }
            // An empty id means there is no recommendation feed. Index 0 only matters for ties,
            // because filterSupported later sorts by position with a stable sort.
            if (recommendationFeed != null && recommendationFeed.id.isNotEmpty()) {
                recommendationFeed.type = FeedType.RECOMMENDATION
                feedsResult.items.add(0, recommendationFeed)
            }
        }
        loadFeedsConcurrently(feedsResult.items)
        return collectFeeds(feedsResult.items, isFirstPage)
    }

    /**
     * Starts one IO task per feed and suspends until all of them finish. Each task writes its
     * items directly into the feed object. A failing feed gets an empty list, so filterSupported
     * drops it instead of failing the whole page.
     */
    private suspend fun loadFeedsConcurrently(
        feeds: List<HomePageFeedModel>
    ) {
        feeds.map { feed ->
            viewModelScope.async(context = dispatchers.io) {
                val entities: List<Entity> = try {
                    // Types with a user loader ignore the feed id; every other type is loaded by
                    // id from the interactor.
                    feedLoaders[feed.type]?.invoke() ?: loadFeedEntities(feed)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    ArrayList()
                }
                feed.items = entities
            }
        }.awaitAll()
    }

    /**
     * Normally returns the filtered feeds directly. Only a first page with nothing supported falls
     * back to the home page feed flow, suspending until that flow's first emission.
     */
    private suspend fun collectFeeds(
        feeds: List<HomePageFeedModel>,
        isFirstPage: Boolean = true
    ): List<HomePageFeedModel> {
        val filtered = filterSupported(feeds)
        // Stops any earlier fallback collector, so only the newest one can still post to the UI.
        collectJob?.cancel()
        if (filtered.isNotEmpty() || !isFirstPage) {
            return filtered
        }
        val feedFlow = createFeedFlow()
        // The channel has no buffer, so the first send waits until the receive below takes it.
        val channel = Channel<List<HomePageFeedModel>>()
        // The first emission is handed back through the channel; once it is closed,
        // later emissions fail to send and go straight to the UI.
        val job = viewModelScope.launch {
            feedFlow.collect { feedsUpdate ->
                try {
                    channel.send(feedsUpdate)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Sending fails after the channel is closed, so every later emission is posted
                    // to the UI as a success.
                    sendContentToUI(feedsUpdate)
                    return@collect
                }
                channel.close()
            }
        }
        val (firstFeeds, collectionJob) = channel.receive() to job
        collectJob = collectionJob
        return firstFeeds
    }

    private fun sendContentToUI(contentToPost: List<HomePageFeedModel>) {
        homeFeedsLiveData.value = resourceSuccess(contentToPost)
    }

    /**
     * With limit 20, count 50 and 20 feeds on the first page, the result is pageOffset 20,
     * totalCount 50 and loadedItemCount 20. The next page of 20 raises loadedItemCount to 40.
     */
    private fun updatePaginationState(
        feeds: HomePageFeedsResult,
        isFirstPage: Boolean
    ) {
        val pagination: Pagination? = feeds.pagination
        pageOffset = pagination?.limit ?: 0
        totalCount = feeds.pagination?.count ?: 0
        if (isFirstPage) loadedItemCount = feeds.items.size
        else loadedItemCount += feeds.items.size
    }

    /**
     * Refreshes the user feeds, then refilters the whole list and writes the result back into the
     * caller's list. isFirstPage takes its default, so an all-unsupported result falls back to the
     * feed flow.
     */
    suspend fun replaceFeeds(feeds: MutableList<HomePageFeedModel>) {
        prepareFeeds(feeds)
        val result = collectFeeds(feeds)
        feeds.clear()
        feeds.addAll(result)
    }

    /**
     * If the list already holds as many user feeds as there are loaders, copies of those are
     * reloaded. Otherwise the categories are refetched from offset 0 with limit loadedItemCount,
     * and their user-type feeds are taken. For example, with three loaders but only two matching
     * feeds, the refetch path runs.
     */
    suspend fun prepareFeeds(feeds: MutableList<HomePageFeedModel>) {
        val filtered = feeds.filter { it.type in feedLoaders.keys }
        val userFeeds = if (filtered.size == feedLoaders.size) {
            filtered.map { it.copy() }
        } else {
            val result = homePageInteractor.loadCategories(
                limitOfCategories = loadedItemCount.toString(),
                offset = "0",
                mainCategories = categoriesData.mainCategories,
            )
            result.items.filter { it.type in feedLoaders.keys }
        }
        loadFeedsConcurrently(userFeeds)
        // Old user feeds are swapped for the reloaded ones at the end of the list; collectFeeds
        // restores the order by position.
        feeds.removeAll { it.type in feedLoaders.keys }
        feeds.addAll(userFeeds)
    }

    fun onContinueWatchingClicked(
        clickedItem: ClickedContentItem,
        continueWatching: HomeContinueWatchingItem
    ) {
        // Runs on the IO dispatcher, so every update uses postValue. Errors are mapped with the
        // help of mdsInteractor before they are posted.
        viewModelScope.launch(context = dispatchers.io) {
            playerDataLiveData.postValue(resourceLoading())
            val playerData = try {
                continueWatchingPlayerDataProvider.getPlayerData(continueWatching)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                playerDataLiveData.postValue(resourceError(mapError(mdsInteractor, e)))
                return@launch
            }
            playerDataLiveData.postValue(
                resourceSuccess(
                    ContinueWatchingSelectedEvent(
                        playerData,
                        clickedItem,
                        continueWatching
                    )
                )
            )
        }
    }


    /**
     * Cancels any running load and requests the first page with an empty limit.
     */
    fun loadCategories(isShowLoading: Boolean) {
        if (isShowLoading) homeFeedsLiveData.value = resourceLoading()
        loadingJob?.cancel()
        loadingJob = viewModelScope.launch {
            val result = try {
                loadCategoryPage("", "0")
            } catch (e: CancellationException) {
                throw e
            } catch (catchable: Throwable) {
                homeFeedsLiveData.value = resourceError(catchable)
                return@launch
            }
            // Marks that a first page has been loaded; updateUserRelatedFeeds does nothing until
            // this is set.
            busy = true
            if (result.isNotEmpty()) {
                sendContentToUI(result)
            } else {
                // An empty page is reported as an error rather than as an empty success.
                homeFeedsLiveData.value = resourceError(NoCategoriesException())
            }
        }
    }

    fun loadSubscriptionDetails(code: String) {
        viewModelScope.launch {
            // Same loading, mapped-error and success sequence as a continue-watching click, but
            // for one subscription code.
            subscriptionDetailsLiveData.postValue(resourceLoading())
            val details = try {
                subscriptionDetailsInteractor.getSubscriptionDetails(code)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                subscriptionDetailsLiveData.postValue(resourceError(mapError(mdsInteractor, e)))
                return@launch
            }
            subscriptionDetailsLiveData.postValue(resourceSuccess(details))
        }
    }

    /**
     * Loads the next page only while feeds remain, the limit does not exceed the total, and no
     * load or refresh is running. Example: with 20 loaded, total 50 and pageOffset 20, it requests
     * limit "20" at offset "20".
     */
    fun paginateCategories(isLoading: (isLoading: Boolean) -> Unit) {
        if (loadedItemCount < totalCount && pageOffset <= totalCount &&
            loadingJob?.isActive != true && updateJob?.isActive != true
        ) {
            isLoading(true)
            val limit = pageOffset.toString()
            val offset = loadedItemCount.toString()
            loadingJob = viewModelScope.launch {
                val nextCategories = try {
                    loadCategoryPage(limit, offset)
                } catch (e: CancellationException) {
                    throw e
                } catch (catchable: Throwable) {
                    // A failed page is ignored: the shown list stays as it is and isLoading(false)
                    // is still called.
                    null
                }
                if (nextCategories != null) {
                    // New feeds are appended to a copy of the shown list; if nothing is shown yet,
                    // nothing is posted.
                    val currentFeeds = homeFeedsLiveData.value?.data
                    currentFeeds?.let { feeds ->
                        feeds.toMutableList().run {
                            addAll(nextCategories)
                            sendContentToUI(this)
                        }
                    }
                }
                isLoading(false)
            }
        }
    }

    fun updateUserRelatedFeeds() {
        // Works on a copy of the shown list, so the displayed list changes only when the result is
        // posted.
        val feeds = homeFeedsLiveData.value?.data?.toMutableList()
        if (feeds == null || !busy || feeds.isEmpty()) return
        if (loadingJob?.isActive == true) return
        updateJob?.cancel()
        updateJob = viewModelScope.launch(context = dispatchers.io) {
            try {
                replaceFeeds(feeds)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // On failure the current feeds stay on screen.
                return@launch
            }
            // The refreshed list is posted with postValue because this coroutine runs on the IO
            // dispatcher.
            homeFeedsLiveData.postValue(resourceSuccess(feeds))
        }
    }

    companion object {

        private val TAG = MainScreenViewModel::class.java.simpleName
    }
}
