/*
 * Parcelable subscription state that wraps a purchased subscription's full details; toString
 * labels them as Bought.
 */
package valvovia

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import kotlinx.parcelize.Parcelize

@Parcelize
data class BoughtSubscription(
    val fullSubscriptionDetails: FullSubscriptionDetails
) : Parcelable, SubscriptionState {
    override fun toString(): String = "Bought(fullSubscriptionDetails=$fullSubscriptionDetails)"
}
