/*
 * Wraps full subscription details as a details extra. Equality, hash code and string form all
 * delegate to the wrapped details.
 */
package valvovia;

import android.os.Parcelable;

import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;

public final class SubscriptionDetailsExtra implements DetailsExtra {
    public final FullSubscriptionDetails subscriptionDetails;

    static {
        // Reading the Parcelable creator here forces FullSubscriptionDetails to initialise when
        // this class does.
        Parcelable.Creator<FullSubscriptionDetails> creator = FullSubscriptionDetails.CREATOR;
    }

    public SubscriptionDetailsExtra(FullSubscriptionDetails subscriptionDetails) {
        this.subscriptionDetails = subscriptionDetails;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other must be this type and hold
        // equal details.
        if (this != other) {
            return (other instanceof SubscriptionDetailsExtra) && this.subscriptionDetails.equals(((SubscriptionDetailsExtra)other).subscriptionDetails);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.subscriptionDetails.hashCode();
    }

    @Override
    public final String toString() {
        return "SubscriptionDetailsExtra(subscriptionDetails=" + this.subscriptionDetails + ")";
    }
}
