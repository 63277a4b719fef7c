/*
 * Describes a navigation step to the subscription details destination. It carries a subscription
 * name, an ID and optional full details, and converts them into the argument Bundle that the
 * destination receives.
 */
package valvovia

import android.os.Bundle
import androidx.navigation.NavDirections
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.tricoloronline.mobile.R
import java.io.Serializable

class ToSubscriptionDetailsAction(
    val subscriptionName: String,
    val subscriptionId: String,
    val fullSubscriptionDetails: FullSubscriptionDetails?,
) : NavDirections {

    override val actionId: Int get() = R.id.toSubscriptionDetailsFragment

    /**
     * A new Bundle is built on every read. The keys are the names under which the destination
     * finds each argument.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("subscriptionName", subscriptionName)
        result.putString("subscriptionId", subscriptionId)
        // The details type is checked at run time and stored as Parcelable or as Serializable. If
        // it is neither, the details key is left out entirely. In either branch, a null value is
        // still put under the key.
        if (Parcelable::class.java.isAssignableFrom(FullSubscriptionDetails::class.java)) {
            result.putParcelable("fullSubscriptionDetails", fullSubscriptionDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FullSubscriptionDetails::class.java)) {
            result.putSerializable("fullSubscriptionDetails", fullSubscriptionDetails as Serializable?)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the javaClass values must match, an instance of a subclass never equals this
        // class.
        if (javaClass != other?.javaClass) return false

        other as ToSubscriptionDetailsAction

        if (subscriptionName != other.subscriptionName) return false
        if (subscriptionId != other.subscriptionId) return false
        if (fullSubscriptionDetails != other.fullSubscriptionDetails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subscriptionName.hashCode()
        result = 31 * result + subscriptionId.hashCode()
        result = 31 * result + (fullSubscriptionDetails?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ToSubscriptionDetailsFragment(subscriptionName=$subscriptionName, subscriptionId=$subscriptionId, fullSubscriptionDetails=$fullSubscriptionDetails)"
    }
}
