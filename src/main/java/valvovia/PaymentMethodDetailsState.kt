/*
 * Immutable state that bundles a payment method with its auto-payment text, two button-enabled
 * flags and an optional error-dialog event.
 */
package valvovia

import com.zenrorio.network.payment.PaymentMethod

data class PaymentMethodDetailsState(
    val paymentMethod: PaymentMethod,
    val autoPaymentMessage: String?,
    val isAutoPaymentButtonEnabled: Boolean,
    val isDeleteCardButtonEnabled: Boolean,
    val errorDialogData: PaymentMethodEvent?,
)
