/*
 * Navigation action that passes a subscription's name, id and optional full details to the
 * destination registered as actionToSubscriptionDetailsFragment. It builds a new Bundle each time
 * arguments is read.
 */
package valvovia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.tricoloronline.mobile.R
import java.io.Serializable

data class ActionToSubscriptionDetailsFragment(
    @JvmField val subscriptionName: String,
    @JvmField val subscriptionId: String,
    @JvmField val fullSubscriptionDetails: FullSubscriptionDetails?
) : NavDirections {
    override val actionId get() = R.id.actionToSubscriptionDetailsFragment

    override val arguments get() = Bundle().apply {
        putString("subscriptionName", this@ActionToSubscriptionDetailsFragment.subscriptionName)
        putString("subscriptionId", this@ActionToSubscriptionDetailsFragment.subscriptionId)
        // The type check chooses the Bundle method at run time. If FullSubscriptionDetails is
        // neither Parcelable nor Serializable, the details key is left out entirely. A null value
        // is still stored under whichever key is chosen.
        if (Parcelable::class.java.isAssignableFrom(FullSubscriptionDetails::class.java)) {
            putParcelable("fullSubscriptionDetails", this@ActionToSubscriptionDetailsFragment.fullSubscriptionDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FullSubscriptionDetails::class.java)) {
            putSerializable("fullSubscriptionDetails", this@ActionToSubscriptionDetailsFragment.fullSubscriptionDetails as Serializable?)
        }
    }
}
