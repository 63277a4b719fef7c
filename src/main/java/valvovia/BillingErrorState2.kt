/*
 * Billing state for a failure wrapping a BillingException. Two error states are equal and hash
 * alike exactly when their throwables are equal, and one prints as Error(throwable=...).
 */
package valvovia

import com.zenrorio.google_billing.exceptions.BillingException

class BillingErrorState2(
    throwable: BillingException,
) : BillingState {

    val throwable: Throwable = throwable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingErrorState2) return false

        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        return "Error(throwable=$throwable)"
    }
}
