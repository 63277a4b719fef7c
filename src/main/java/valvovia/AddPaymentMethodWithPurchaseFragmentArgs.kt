/*
 * Carries the purchase data parcelable to the new card or SBP screen: toBundle puts it under
 * "data", and fromBundle checks that key and reads it back as that type.
 */
package valvovia

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseData

/** Arguments of purchase_graph's new card or SBP method screen, as the nav-args generator writes them. */
data class AddPaymentMethodWithPurchaseFragmentArgs(val data: AddPaymentMethodWithPurchaseData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("data", data) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddPaymentMethodWithPurchaseFragmentArgs {
            // The bundle's class loader is set to this class's, so the parcelable's class can be
            // found when the bundle is unparcelled.
            bundle.classLoader = AddPaymentMethodWithPurchaseFragmentArgs::class.java.classLoader
            require(bundle.containsKey("data")) { "Required argument \"data\" is missing and does not have an android:defaultValue" }
            // A null stored under "data" ends in IllegalArgumentException.
            return AddPaymentMethodWithPurchaseFragmentArgs(BundleCompat.getParcelable(bundle, "data", AddPaymentMethodWithPurchaseData::class.java)
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value."))
        }
    }
}
