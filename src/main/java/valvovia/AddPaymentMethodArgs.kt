package valvovia

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.zenrorio.network.payment.PaymentMethodType

/** The arguments of AddPaymentMethodFragment (profile graph): the kind of method to add. */
data class AddPaymentMethodArgs(val paymentMethodType: PaymentMethodType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddPaymentMethodArgs =
            AddPaymentMethodArgs(BundleCompat.getSerializable(bundle, "paymentMethodType", PaymentMethodType::class.java)
                ?: throw IllegalArgumentException("Argument \"paymentMethodType\" is missing"))
    }
}

/** The arguments of the add-method bank pages (addmethod's AddCardWebViewFragment, AddSbpWebViewFragment): the page. */
data class WebViewArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewArgs =
            WebViewArgs(bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is missing"))
    }
}

/** To the bank's page that binds a card (AddPaymentMethodFragment). */
data class AddCardWebViewAction(val url: String) : androidx.navigation.NavDirections {
    override val actionId: Int get() = com.zenrorio.tricoloronline.mobile.R.id.actionToAddCardWebViewFragment
    override val arguments: Bundle get() = Bundle().apply { putString("url", url) }
}
