package valvovia

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.lifecycle.MutableLiveData
import com.zenrorio.phoenix.core.model.api.offers.OfferGroup
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource

/**
 * The offers screen's state, from the extras it was opened with: a purchase flow
 * ("PURCHASE_FLOW_TYPE"), a subscription's offers (OffersArguments) or a channel's offers
 * (OffersRequest, "arg_offers_request", with "arg_hint"). A chosen offer is bought by card in the
 * purchase screen ([cardPurchaseData]); its result comes back as [cardSuccessPurchaseState].
 */
class OffersViewModel(extras: Bundle) : BaseViewModel() {

    /** What the caller opened the screen with, handed back in the result. */
    val requestData: Parcelable? = BundleCompat.getParcelable(extras, OffersArguments.KEY, OffersArguments::class.java)
        ?: BundleCompat.getParcelable(extras, "arg_offers_request", OffersRequest::class.java)

    val offerData: PurchaseFlowType = BundleCompat.getParcelable(extras, "PURCHASE_FLOW_TYPE", PurchaseFlowType::class.java)
        ?: when (val request = requestData) {
            is OffersArguments -> request.subscription?.let { PurchaseFlowType.SubscriptionPurchaseFlow(it) }
            is OffersRequest -> PurchaseFlowType.TvPurchaseFlow(
                listOf(OfferGroup("SVOD", request.contentName.orEmpty(), request.offers.minOfOrNull { it.totalPrice } ?: 0.0, request.offers)),
                request.offerMeta, null, null, request.contentId,
            )
            else -> null
        } ?: PurchaseFlowType.TvPurchaseFlow(emptyList(), null, null, null, null)

    /** The content to watch once bought (only content purchases carry one). */
    var content: PurchasableContent? = null

    val purchaseSource: String? = extras.getString("PURCHASE_SOURCE")

    val subscriptionName: String?
        get() = (offerData as? PurchaseFlowType.SubscriptionPurchaseFlow)?.subscriptionDetails?.name

    val inAppPurchaseState = MutableLiveData<Resource<Unit>>()
    /** The note shown with the offers (a promo text or the caller's hint). */
    val promoCodeState = MutableLiveData<String?>(extras.getString("arg_hint") ?: (requestData as? OffersRequest)?.promoText)
    val primaryButtonsState = MutableLiveData<PurchasableContent>()
    val needUserInputEmailState = MutableLiveData<Resource<String>?>()
    val purchaseErrorState = MutableLiveData<Throwable>()
    internal val cardPurchaseData = MutableLiveData<CardPurchaseData>()
    val cardSuccessPurchaseState = MutableLiveData<Resource<PurchaseDetails>>()

    /** The offer chosen on the sheet is bought by card: the purchase screen opens with it. */
    fun selectOffer(offer: Offer) {
        val group = offerData.offerGroups.firstOrNull { offer in it.offers }
        cardPurchaseData.value = CardPurchaseData(offer, offerData.balance?.let { UserBalance(it.value) }, subscriptionName, group?.name, offerData)
    }

    /** The purchase screen's answer: the bought offer, or null when the user left it unpaid. */
    fun onCardPurchaseResult(details: PurchaseDetails?) {
        if (details != null) {
            cardSuccessPurchaseState.value = Resource.success(details)
            content?.let { primaryButtonsState.value = it }
        }
    }
}
