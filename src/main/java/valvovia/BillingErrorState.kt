/*
 * Billing state that wraps a billing exception together with a flag telling whether it came from
 * getting the confirmation. Its toString prints both but leaves out the derived message.
 */
package valvovia

import com.zenrorio.google_billing.exceptions.BillingException

data class BillingErrorState(
    val error: BillingException,
    val isGetConfirmationError: Boolean,
): BillingState {
    val message: String? = error.message

    override fun toString(): String =
        "Error(error=$error, isGetConfirmationError=$isGetConfirmationError)"
}
