package valvovia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** What the offers sheet shows: the title and the offer groups of the purchase. */
data class OfferInfo(val title: String, val offerGroups: List<OfferGroup>)

fun PurchaseFlowType.toOfferInfo() = OfferInfo(
    (this as? PurchaseFlowType.SubscriptionPurchaseFlow)?.subscriptionDetails?.name ?: offerGroups.firstOrNull()?.name.orEmpty(),
    offerGroups,
)

/** What the sheet tells the offers screen. */
sealed interface OffersEvent {
    data class OfferSelected(val offer: Offer) : OffersEvent
    object Closed : OffersEvent
}

/** Shared by the offers screen and its sheet: the offers shown and the sheet's events. */
class SharedOffersViewModel : ViewModel() {
    private val info = MutableStateFlow<OfferInfo?>(null)
    val offerInfo: StateFlow<OfferInfo?> = info

    private val eventChannel = Channel<OffersEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    fun setOfferInfo(value: OfferInfo) {
        info.value = value
    }

    fun send(event: OffersEvent) {
        viewModelScope.launch { eventChannel.send(event) }
    }
}
