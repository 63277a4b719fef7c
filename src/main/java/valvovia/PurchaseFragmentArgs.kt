package valvovia

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData

/** Arguments of purchase_graph's PurchaseFragment (the offer to pay), as the nav-args generator writes them. */
internal data class PurchaseFragmentArgs(val purchaseInfo: CardPurchaseData) : NavArgs {
    /** The purchase as the older purchase screen reads it: the offer's name, the offer, the subscription, the balance note. */
    val purchase: PurchaseArgs
        get() = PurchaseArgs(purchaseInfo.offer.contentName, purchaseInfo.offer, purchaseInfo.subscriptionServiceName, purchaseInfo.balanceMessage)

    fun toBundle(): Bundle = Bundle().apply { putParcelable("purchaseInfo", purchaseInfo) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            PurchaseFragmentArgs(requireNotNull(BundleCompat.getParcelable(bundle, "purchaseInfo", CardPurchaseData::class.java)))
    }
}
