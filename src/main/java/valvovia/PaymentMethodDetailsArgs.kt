/*
 * Carries one payment method to the details screen: toBundle stores it as a Parcelable under one
 * key, and fromBundle reads it back, failing when the key is absent or holds null.
 */
package valvovia

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zenrorio.network.payment.PaymentMethod

/** Navigation arguments of PaymentMethodDetailsFragment, as the generator writes them: the required paymentMethod. */
data class PaymentMethodDetailsArgs(val paymentMethod: PaymentMethod) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("paymentMethod", paymentMethod) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentMethodDetailsArgs {
            // Setting this class's loader before the read lets the bundle rebuild the parcelled
            // PaymentMethod from the app's own classes.
            bundle.setClassLoader(PaymentMethodDetailsArgs::class.java.classLoader)
            require(bundle.containsKey("paymentMethod")) { "Required argument \"paymentMethod\" is missing and does not have an android:defaultValue" }
            @Suppress("DEPRECATION")
            val paymentMethod = requireNotNull(bundle.getParcelable<PaymentMethod>("paymentMethod")) {
                "Argument \"paymentMethod\" is marked as non-null but was passed a null value."
            }
            return PaymentMethodDetailsArgs(paymentMethod)
        }
    }
}
