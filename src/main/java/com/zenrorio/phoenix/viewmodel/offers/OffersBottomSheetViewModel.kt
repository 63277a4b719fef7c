/*
 * Loads offer-group state for an offers sheet and exposes it as LiveData and flows. Offer groups
 * arrive either from the saved-state key "offerGroups" at construction or through
 * updateOfferGroups. Each arrival stores the list and starts a fetch through PurchaseInteractor,
 * whose loading, success or failure lands in stateLiveData. isLoading and offersDetail are derived
 * from that state. selectOffer and selectSubscription fire one-shot events, which uiEvents merges
 * into purchase and open-subscription events.
 */
package com.zenrorio.phoenix.viewmodel.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.api.offers.Subscription
import com.zenrorio.phoenix.core.model.ui.synthetic.OfferGroupsState
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import common.Resource as LoadState
import common.SingleLiveEvent
import common.errorResource as failure
import common.loadingResource as loading
import common.successResource as success
import common.updateValue as emit
import od.PurchaseInteractor
import results.Result
import valvovia.ErrorOffers
import valvovia.LoadingOffers
import valvovia.Offer
import valvovia.OffersArgument
import valvovia.ReadyOffers
import valvovia.SingleOfferArgs
import java.util.concurrent.CancellationException

class OffersBottomSheetViewModel(
    private val purchaseInteractor: PurchaseInteractor,
    val shouldShowBackNavigationButton: Boolean,
    handle: SavedStateHandle? = null,
) : BaseViewModel() {
    val subscriptionSelection = SingleLiveEvent<Subscription>()
    val offerSelection = SingleLiveEvent<Offer>()
    val stateLiveData = MutableLiveData<LoadState<OfferGroupsState>>()

    /**
     * Set by selectSubscription and reset only by clearSelectedSubscription; replacing the offer
     * groups leaves it unchanged.
     */
    var selectedSubscriptionName: String? = null
        private set

    var offerGroups: List<OfferGroup> = listOf()
        private set

    /**
     * Sets loading synchronously on the caller's thread, then fetches in viewModelScope with the
     * offerGroups current at that moment; the coroutine is cancelled along with the ViewModel's
     * scope.
     */
    private fun loadOfferGroups() {
        stateLiveData.value = loading()
        viewModelScope.launch {
            // Cancellation is rethrown instead of being reported as a loading error
            val result: Result<OfferGroupsState> = try {
                Result.Success(purchaseInteractor.getOfferGroupsState(offerGroups))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            // A success is written through the emit alias, while a failure is posted with
            // postValue.
            if (result is Result.Success) {
                stateLiveData.emit(success(result.value))
            }
            result.exceptionOrNull()?.let {
                stateLiveData.postValue(failure(it))
            }
        }
    }

    /**
     * Reads the latest published value, so it is false before any state is set or when the data is
     * anything other than SingleSubscription.
     */
    fun hasSingleSubscription() = stateLiveData.value?.data is OfferGroupsState.SingleSubscription

    fun clearSelectedSubscription() {
        selectedSubscriptionName = null
    }

    fun selectOffer(offer: Offer) {
        offerSelection.value = offer
    }

    /**
     * The name is stored before the event fires, so an observer reacting to subscriptionSelection
     * already finds it in selectedSubscriptionName.
     */
    fun selectSubscription(subscription: Subscription) {
        selectedSubscriptionName = subscription.serviceName
        subscriptionSelection.value = subscription
    }

    /**
     * Replaces the list and refetches at once; an empty list is still passed to
     * getOfferGroupsState.
     */
    fun updateOfferGroups(value: List<OfferGroup>) {
        offerGroups = value
        loadOfferGroups()
    }

    // The offers sheet's view of this state (OffersBottomSheetFragment): what its screen opened it with ("assetName",
    // "offerGroups" of its arguments), the list's argument, loading, the title and the choices as events.

    val assetName: String = handle?.get<String>("assetName").orEmpty()

    val title = MutableStateFlow(assetName)

    val isLoading: LiveData<Boolean> = stateLiveData.map { it.isLoading }

    /** The offers list's argument: loading, the categories, one subscription's offers, else a failure. */
    val offersDetail: LiveData<OffersArgument> = stateLiveData.map { state ->
        val data = state.data
        // Loading is checked first, so a loading state maps to LoadingOffers whatever data it
        // holds; a failure, or data of any other type, falls through to ErrorOffers.
        when {
            state.isLoading -> LoadingOffers
            data is OfferGroupsState.Categories -> ReadyOffers(data.data)
            data is OfferGroupsState.SingleSubscription -> SingleOfferArgs(data.data)
            else -> ErrorOffers
        }
    }

    /** A chosen offer is bought, a chosen subscription opens its offers. */
    val uiEvents: Flow<UiEvent> = merge(
        offerSelection.asFlow().map { UiEvent.Purchase(it) },
        subscriptionSelection.asFlow().map { UiEvent.OpenSubscription(it, false) },
    )

    /** The subscriptions of the groups: each holds its offers under its service id. */
    val subscriptions: List<Subscription>
        get() = offerGroups.flatMap { it.subscriptions }

    /**
     * OpenSubscription events built by uiEvents always carry addToBackStack false.
     */
    sealed interface UiEvent {
        data class OpenSubscription(val subscription: Subscription, val addToBackStack: Boolean) : UiEvent
        data class Purchase(val offer: Offer) : UiEvent
    }

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so this block runs after
     * every property above is set up; if it were placed above stateLiveData, the load it triggers
     * would touch an uninitialised field.
     */
    init {
        handle?.get<ArrayList<OfferGroup>>("offerGroups")?.let(::updateOfferGroups)
    }
}
