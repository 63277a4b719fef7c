/*
 * Pages a home-page feed through HomePageInteractor.getFeed, with recommendations off and keyed by
 * the feed id from FeedData. It also looks up subscription details for a code the user enters. The
 * lookup reports its progress through a SingleLiveEvent as a Resource: loading first, then either
 * success or error.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseExpirationFeedViewModel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import mds.MdsInteractor
import subscriptiondetails.SubscriptionDetailsInteractor
import counters.CounterUpdateManager
import common.Resource
import common.SingleLiveEvent
import utils.mapMdsError
import xc.HomePageInteractor

internal class HomePageSubscriptionFeedViewModel(
    private val feedData: FeedData,
    private val homePageInteractor: HomePageInteractor,
    private val mdsInteractor: MdsInteractor,
    private val subscriptionDetailsInteractor: SubscriptionDetailsInteractor,
    counterUpdateManager: CounterUpdateManager
) : BaseExpirationFeedViewModel(mdsInteractor, counterUpdateManager) {

    private val subscriptionState: SingleLiveEvent<Resource<FullSubscriptionDetails>> = SingleLiveEvent()

    /**
     * Forwards limit and offset unchanged, including null, and always passes isRecommendation as
     * false.
     */
    override suspend fun loadPage(limit: String?, offset: String?) =
        homePageInteractor.getFeed(feedId = feedData.feedId,
                                    isRecommendation = false,
                                    limit = limit,
                                    offset = offset)

    fun getSubscriptionState(): SingleLiveEvent<Resource<FullSubscriptionDetails>> = subscriptionState

    fun subscribeWithCode(code: String) {
        viewModelScope.launch {
            getSubscriptionState().value = Resource.loading()
            val details = try {
                subscriptionDetailsInteractor.getSubscriptionDetails(code)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure is mapped through mapMdsError, and the block returns early, so
                // success is never posted after an error.
                getSubscriptionState().value = Resource.error(mapMdsError(mdsInteractor, e))
                return@launch
            }
            getSubscriptionState().value = Resource.success(details)
        }
    }

    /**
     * loadInitial runs after subscriptionState is created, because property initializers and init
     * blocks execute in declaration order.
     */
    init {
        loadInitial()
    }

}
