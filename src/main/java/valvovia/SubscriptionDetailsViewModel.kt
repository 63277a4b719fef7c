package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.tricoloronline.mobile.R
import common.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import subscriptiondetails.SubscriptionDetailsInteractor

/**
 * A subscription's details screen ([params]: the subscription it opened with): its state from the
 * personal account, whether its additional parameters show, and the way to its offers.
 */
class SubscriptionDetailsViewModel(
    private val params: SubscriptionDetailsFragmentArgs,
    private val interactor: SubscriptionDetailsInteractor,
) : ViewModel() {

    /** Whether the additional parameters show; [titleResId] is the text of the button that shows or hides them. */
    data class AdditionalParamsState(val isExpanded: Boolean) {
        val titleResId: Int get() = if (isExpanded) R.string.subscription_params_hide else R.string.subscription_params_show
    }

    val uiState = MutableLiveData<State<SubscriptionDetailsState>>()
    val additionalParamsState = MutableLiveData(AdditionalParamsState(false))
    val navigateToOffersEvent = SingleLiveEvent<SubscriptionDetails>()

    suspend fun loadDetails() {
        uiState.value = State.Loading(isRefresh = true)
        uiState.value = try {
            State.Data(stateOf(interactor.getSubscriptionDetails(params.subscriptionId)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            State.Error(e)
        }
    }

    /**
     * An active subscription shows its current period; one paid for on Google Play (a SUBS in-app)
     * is renewed by the store, so it shows the auto-renewal and the way to cancel it there.
     */
    private fun stateOf(info: FullSubscriptionDetails): SubscriptionDetailsState {
        val details = info.subscriptionDetails
        val renewedByStore = details.isActive && details.inappType == InappType.SUBS
        return SubscriptionDetailsState(
            info = info,
            initialAdditionalParamsState = additionalParamsState.value!!,
            shouldDisplayCurrentPeriod = details.isActive,
            shouldDisplayCancelAutoRenewalButton = renewedByStore,
            shouldDisplayAutoRenewalInfo = renewedByStore,
        )
    }

    fun toggleAdditionalParams() {
        additionalParamsState.value = AdditionalParamsState(!additionalParamsState.value!!.isExpanded)
    }

    /** The offers of the subscription shown (to buy or renew it). */
    fun openOffers() {
        (uiState.value as? State.Data)?.content?.info?.subscriptionDetails?.let { navigateToOffersEvent.value = it }
    }
}
