package com.zenrorio.phoenix.viewmodel.offers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.api.offers.Subscription
import com.zenrorio.phoenix.core.model.ui.synthetic.OfferGroupsState
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.launch
import common.Resource as LoadState
import common.SingleLiveEvent
import common.errorResource as failure
import common.loadingResource as loading
import common.successResource as success
import common.updateValue as emit
import od.PurchaseInteractor
import results.Result
import valvovia.Offer
import java.util.concurrent.CancellationException

class OffersBottomSheetViewModel(private val purchaseInteractor: PurchaseInteractor, val shouldShowBackNavigationButton: Boolean) :
    BaseViewModel() {
    val subscriptionSelection = SingleLiveEvent<Subscription>()
    val offerSelection = SingleLiveEvent<Offer>()
    val stateLiveData = MutableLiveData<LoadState<OfferGroupsState>>()

    var selectedSubscriptionName: String? = null
        private set

    var offerGroups: List<OfferGroup> = listOf()
        private set

    /**
     * Loading is set synchronously before the coroutine starts, so observers see it before either
     * outcome.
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
            // Only one of the success or failure branches fires for a given result.
            if (result is Result.Success) {
                stateLiveData.emit(success(result.value))
            }
            result.exceptionOrNull()?.let {
                stateLiveData.postValue(failure(it))
            }
        }
    }

    /**
     * Returns false before the first load, while loading and after a failure, since the data is
     * then not SingleSubscription.
     */
    fun hasSingleSubscription() = stateLiveData.value?.data is OfferGroupsState.SingleSubscription

    fun clearSelectedSubscription() {
        selectedSubscriptionName = null
    }

    fun selectOffer(offer: Offer) {
        offerSelection.value = offer
    }

    fun selectSubscription(subscription: Subscription) {
        // The name is stored before the event is set, so observers can read it when the selection
        // arrives.
        selectedSubscriptionName = subscription.serviceName
        subscriptionSelection.value = subscription
    }

    fun updateOfferGroups(value: List<OfferGroup>) {
        // Must be assigned before loading, because the load reads offerGroups.
        offerGroups = value
        loadOfferGroups()
    }

}
