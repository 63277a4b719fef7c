/*
 * Bundles full subscription details with a transaction-in-progress flag, the initial
 * additional-params state and four display flags. It gives them data-class-like value semantics
 * written by hand. Equality and hashing both cover all seven properties in declaration order.
 * toString prints every property.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import valvovia.SubscriptionDetailsViewModel.AdditionalParamsState

/**
 * Only info and initialAdditionalParamsState must be passed; every flag defaults to false.
 */
class SubscriptionDetailsState(
    val info: FullSubscriptionDetails,
    val isSubscriptionTransactionInProgress: Boolean = false,
    val initialAdditionalParamsState: AdditionalParamsState,
    val shouldDisplayCurrentPeriod: Boolean = false,
    val shouldDisplayAppleInfoTitle: Boolean = false,
    val shouldDisplayCancelAutoRenewalButton: Boolean = false,
    val shouldDisplayAutoRenewalInfo: Boolean = false,
) {

    /**
     * After the identity and type checks, each property is compared in turn, and the first
     * mismatch returns false. info and the params state use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionDetailsState) return false

        if (info != other.info) return false
        if (isSubscriptionTransactionInProgress != other.isSubscriptionTransactionInProgress) return false
        if (initialAdditionalParamsState != other.initialAdditionalParamsState) return false
        if (shouldDisplayCurrentPeriod != other.shouldDisplayCurrentPeriod) return false
        if (shouldDisplayAppleInfoTitle != other.shouldDisplayAppleInfoTitle) return false
        if (shouldDisplayCancelAutoRenewalButton != other.shouldDisplayCancelAutoRenewalButton) return false
        if (shouldDisplayAutoRenewalInfo != other.shouldDisplayAutoRenewalInfo) return false

        return true
    }

    /**
     * Folds the properties in declaration order with multiplier 31, so any two states that equals
     * accepts produce the same hash.
     */
    override fun hashCode(): Int {
        var result = info.hashCode()
        result = 31 * result + isSubscriptionTransactionInProgress.hashCode()
        result = 31 * result + initialAdditionalParamsState.hashCode()
        result = 31 * result + shouldDisplayCurrentPeriod.hashCode()
        result = 31 * result + shouldDisplayAppleInfoTitle.hashCode()
        result = 31 * result + shouldDisplayCancelAutoRenewalButton.hashCode()
        result = 31 * result + shouldDisplayAutoRenewalInfo.hashCode()
        return result
    }

    /**
     * Prints all seven properties as name=value pairs under the label SubscriptionState.
     */
    override fun toString(): String {
        return "SubscriptionState(info=$info, isSubscriptionTransactionInProgress=$isSubscriptionTransactionInProgress, initialAdditionalParamsState=$initialAdditionalParamsState, shouldDisplayCurrentPeriod=$shouldDisplayCurrentPeriod, shouldDisplayAppleInfoTitle=$shouldDisplayAppleInfoTitle, shouldDisplayCancelAutoRenewalButton=$shouldDisplayCancelAutoRenewalButton, shouldDisplayAutoRenewalInfo=$shouldDisplayAutoRenewalInfo)"
    }

}
