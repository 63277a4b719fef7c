/*
 * Handles dialog callbacks for the add-payment-method fragment, choosing an action by tag. With
 * tag 0, it gets dialog buttons: it stops NewSbpPurchaseService if the view model's payment method
 * is the SbpPaymentMethod singleton, then dismisses the dialog. With any other tag, it gets a
 * dialog model and sets its button text.
 */
package valvovia

import android.content.Intent
import com.zenrorio.phoenix.interactors.payment.newsbppurchase.NewSbpPurchaseService
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddPaymentMethodWithPurchaseFragment
import com.zenrorio.tricoloronline.mobile.R

/**
 * One class serves several dialog hooks; tag chooses which one, and the type of value must match
 * that choice.
 */
class PaymentFragmentCallback(
    val fragment: AddPaymentMethodWithPurchaseFragment,
    val tag: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (tag) {
            0 -> {
                // Stop the SBP purchase service when the SBP payment method is selected
                val di = value as DialogButtons
                val modernSettings = AddPaymentMethodWithPurchaseFragment.DEFAULT_VALUE

                val purchaseState = fragment.purchaseState.value as AddPaymentViewModel

                // An identity check against the singleton; any other payment method leaves the
                // service running.
                if (purchaseState.paymentMethod == SbpPaymentMethod.INSTANCE) {
                    purchaseState.serviceLauncher.context.apply {
                        // The stop Intent is built with the service launcher's context, not with
                        // the fragment.
                        stopService(Intent(this, NewSbpPurchaseService::class.java))
                    }
                }

                // Dismissal happens whether or not the service was stopped.
                di.dismiss()
                Unit
            }
            else -> {
                val f = value as DialogModel
                val modernSettings = AddPaymentMethodWithPurchaseFragment.DEFAULT_VALUE

                // getString resolves through the fragment's context, so this needs the fragment to
                // be attached.
                f.buttonText = fragment.getString(R.string.action_ok)
                Unit
            }
        }
}
