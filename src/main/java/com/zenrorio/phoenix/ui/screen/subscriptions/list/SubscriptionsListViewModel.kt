/*
 * Loads subscription details on the IO dispatcher, filters each one's offers, and splits the
 * results into INACTIVE and ACTIVE tabs published through subscriptionsState as a loading, error
 * or success resource. Unconsumed purchases for the filtered offers decide which subscriptions are
 * purchasable and are then consumed, and a successful consume calls refresh. The busy flag gates
 * refresh so that a reload only starts after a previous load has ended. selectedTab lets the
 * screen keep its tab across reloads.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import valvovia.Offer
import valvovia.SubscriptionDetails
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.screen.subscriptions.SubscriptionsData
import com.zenrorio.phoenix.ui.screen.subscriptions.exceptions.NoSubscriptionException
import com.zenrorio.phoenix.ui.screen.subscriptions.exceptions.SubscriptionMetaException
import com.zenrorio.util.architecture.BaseViewModel
import common.AppDispatchers
import common.Resource
import common.errorResource
import common.loadingResource
import common.successResource
import common.updateValue
import extensions.reportError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mds.MdsInteractor
import valvovia.CampaignType
import od.PurchaseInteractor
import od.PurchaseUtils
import results.Result
import valvovia.SubscriptionCode
import subscriptiondetails.SubscriptionDetailsInteractor

class SubscriptionsListViewModel(
    private val subscriptionDetailsInteractor: SubscriptionDetailsInteractor,
    private val mdsInteractor: MdsInteractor,
    private val purchaseInteractor: PurchaseInteractor,
    private val dispatchers: AppDispatchers,
) : BaseViewModel() {

    companion object

    /**
     * Starts as loading. A failed load posts an error here, and a finished load posts either the
     * tabs or a NoSubscriptionException error.
     */
    val subscriptionsState = MutableLiveData<Resource<List<SubscriptionsData>>>(loadingResource())
    private var selectedTab: SubscriptionsData.TabType? = null
    /**
     * Index into the latest tab list. It is kept as is when the saved tab is absent after a
     * reload.
     */
    var selectedTabPosition = 0

    private var subscriptionsJob: Job? = null
    private var consumeJob: Job? = null

    init {
        loadSubscriptions()
    }

    /**
     * Reloads only when busy is true, which loadSubscriptions sets once its coroutine ends.
     * Clearing busy first turns further calls into no-ops until that reload ends.
     */
    fun refresh() {
        if (busy) {
            busy = false
            loadSubscriptions()
        }
    }

    fun saveSelectedTab(tabType: SubscriptionsData.TabType?) {
        selectedTab = tabType
    }

    private fun createTabData(
        tabType: SubscriptionsData.TabType,
        entites: List<Entity.Subscription>
    ) = if (entites.isNotEmpty()) {
        SubscriptionsData(tabType, entites)
    } else {
        null
    }

    /**
     * Keeps one entry per subscription, in the same order, pairing its details with the offers
     * that purchaseInteractor lets through.
     */
    private suspend fun buildFilteredSubscriptions(subscriptions: List<SubscriptionDetails>): List<FilteredSubscription> {
        return subscriptions.map { subscription ->
            FilteredSubscription(
                purchaseInteractor.filterOffers(subscription.offers),
                subscription
            )
        }
    }

    private fun findTryAndBuyOffer(offers: List<Offer>) = offers.firstOrNull { offer -> offer.findCampaignType() == CampaignType.TryAndBuy }

    private fun buildTabs(subscriptions: List<FilteredSubscription>, unconsumedPurchases: List<Any>): List<SubscriptionsData> {
        val unconsumedContentCodes = PurchaseUtils.extractContentCodes(unconsumedPurchases)
        val entities = subscriptions.map { subscription -> subscription.toEntity(unconsumedContentCodes) }
        // A purchasable subscription always lands in ACTIVE, even if it is inactive. One that is
        // neither active, inactive nor purchasable appears in no tab.
        val inactive = entities.filter { entity -> entity.details.isInactive && !entity.purchasable }
        val active = entities.filter { entity -> entity.details.isActive || entity.purchasable }

        // Empty tabs are dropped, so positions shift: with no inactive entities, ACTIVE sits at
        // index 0 instead of 1.
        return listOfNotNull(
            createTabData(SubscriptionsData.TabType.INACTIVE, inactive),
            createTabData(SubscriptionsData.TabType.ACTIVE, active)
        )
    }

    /**
     * Applies the saved tab once. Its index in the new list replaces selectedTabPosition if it is
     * found, and selectedTab is cleared either way.
     */
    private fun restoreSelectedTab(tabs: List<SubscriptionsData>) {
        val selectedTabPosition = tabs.indexOfFirst { tab -> tab.tabType == selectedTab }
        if (selectedTabPosition >= 0) {
            this.selectedTabPosition = selectedTabPosition
        }
        selectedTab = null
    }

    private fun consumePurchases(purchases: List<Any>) {
        // Cancels an earlier consume that is still running. A true result from consume reloads the
        // list through refresh.
        consumeJob?.cancel()
        consumeJob = viewModelScope.launch {
            if (purchaseInteractor.consume(purchases)) {
                refresh()
            }
        }
    }

    private fun loadSubscriptions() {
        subscriptionsState.value = loadingResource()
        // Cancels an in-flight load so that only the newest one publishes results.
        subscriptionsJob?.cancel()
        subscriptionsJob = viewModelScope.launch(dispatchers.io()) {
            // Any throw from loading or from SubscriptionMetaException.check becomes a Failure.
            // Cancellation is the exception: it is rethrown so that a cancelled job is not
            // reported as an error.
            val detailsResult = runCatching {
                subscriptionDetailsInteractor.loadDetails().also { details ->
                    SubscriptionMetaException.check(details)
                }
            }.fold(
                onSuccess = { details ->
                    Result.Success(details)
                },
                onFailure = { error ->
                    if (error is CancellationException) throw error
                    Result.Failure(error)
                }
            )
            detailsResult.errorOrNull()?.let { throwable ->
                val mappedError = reportError(mdsInteractor, throwable)
                subscriptionsState.updateValue(errorResource(mappedError))
            }

            val result = when (detailsResult) {
                is Result.Success -> Result.Success(buildFilteredSubscriptions(detailsResult.data))
                is Result.Failure -> Result.Failure(detailsResult.error)
            }
            // A failure ends the load after its error was published. busy is still set so that a
            // later refresh can retry.
            if (result !is Result.Success) {
                busy = true
                return@launch
            }
            val subscriptions = result.data
            // Purchases are fetched for the offers of all subscriptions together. The same list
            // decides purchasability and is then consumed.
            val utilizedOffers = subscriptions.flatMap { subscription -> subscription.filteredOffers }
            val unconsumedPurchases = purchaseInteractor.fetchPurchases(utilizedOffers)
            val tabs = buildTabs(subscriptions, unconsumedPurchases)
            consumePurchases(unconsumedPurchases)

            restoreSelectedTab(tabs)
            val tabsResource: Resource<List<SubscriptionsData>> = if (tabs.isNotEmpty()) {
                successResource(tabs)
            } else {
                errorResource(NoSubscriptionException.NULL_SUBSCRIPTION)
            }

            subscriptionsState.updateValue(tabsResource)
            busy = true
        }
    }

    private fun FilteredSubscription.toEntity(unconsumedContentCodes: Set<String>): Entity.Subscription {
        // Attach is enabled only when no offer survived filtering, and a Blocked code marks the
        // subscription closed.
        return Entity.Subscription(
            isAttachEnabled = filteredOffers.isEmpty(),
            findTryAndBuyOffer(filteredOffers),
            isClosed = details.code == SubscriptionCode.Blocked,
            purchasable = PurchaseUtils.isPurchasable(filteredOffers, unconsumedContentCodes),
            details
        ).apply {
            "toEntity() returned: $this"
        }
    }

    private data class FilteredSubscription(
        val filteredOffers: List<Offer>,
        val details: SubscriptionDetails
    )
}
