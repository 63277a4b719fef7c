package cardpurchase

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zenrorio.phoenix.ui.screen.offers.cardpurchase.addcard.AddCardWithPurchaseData

/** The new card with purchase is the build's new payment method with purchase, for a bank card. */
typealias AddCardWithPurchaseViewModel = valvovia.AddPaymentMethodWithPurchaseViewModel

/** Arguments of card_purchase_graph's new card screen (AddCardWithPurchaseFragment), as the nav-args generator writes them. */
data class AddCardWithPurchaseFragmentArgs(val params: AddCardWithPurchaseData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("params", params) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCardWithPurchaseFragmentArgs {
            bundle.classLoader = AddCardWithPurchaseFragmentArgs::class.java.classLoader
            require(bundle.containsKey("params")) { "Required argument \"params\" is missing and does not have an android:defaultValue" }
            return AddCardWithPurchaseFragmentArgs(BundleCompat.getParcelable(bundle, "params", AddCardWithPurchaseData::class.java)
                ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value."))
        }
    }
}
