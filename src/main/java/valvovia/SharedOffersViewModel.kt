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

/** What the offers are for, as the statistics name it: a subscription (purchasable access, with its metric) or a product. */
sealed interface AccessInfo {
    fun name(): String?
}

data class PurchasableAccess(val title: String?, val metric: String?) : AccessInfo {
    override fun name() = title
}

data class ProductAccess(val title: String?) : AccessInfo {
    override fun name() = title
}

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

    /** A subscription's offers (SVOD groups) are purchasable access, others a product. */
    val subscriptionInfo: AccessInfo
        get() = offerInfo.value.let { info ->
            if (info?.offerGroups.orEmpty().any { it.monetizationModel == "SVOD" }) PurchasableAccess(info?.title, null) else ProductAccess(info?.title)
        }

    fun setOfferInfo(value: OfferInfo) {
        info.value = value
    }

    fun send(event: OffersEvent) {
        viewModelScope.launch { eventChannel.send(event) }
    }
}
