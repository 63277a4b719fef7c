/*
 * Moves the purchase screen's required CardPurchaseData through a Bundle under the key
 * "purchaseData". toBundle stores it as a Parcelable, and fromBundle reads it back and throws when
 * it is missing or null.
 */
package navargs

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData

/** Arguments of card_purchase_graph's start (CardPurchaseFragment), as the nav-args generator writes them. */
internal data class CardPurchaseFragmentArgs(val purchaseData: CardPurchaseData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("purchaseData", purchaseData) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardPurchaseFragmentArgs {
            // The class loader is set before reading so that the Parcelable can be rebuilt from
            // this class's loader.
            bundle.classLoader = CardPurchaseFragmentArgs::class.java.classLoader
            require(bundle.containsKey("purchaseData")) { "Required argument \"purchaseData\" is missing and does not have an android:defaultValue" }
            // A key that is present but holds null gets past the require above and is rejected
            // here, with its own message.
            return CardPurchaseFragmentArgs(BundleCompat.getParcelable(bundle, "purchaseData", CardPurchaseData::class.java)
                ?: throw IllegalArgumentException("Argument \"purchaseData\" is marked as non-null but was passed a null value."))
        }
    }
}
