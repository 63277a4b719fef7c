package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Purchase payload for the new SBP flow.
 *
 * @param offer Offer to buy.
 * @param userData User data.
 * @param token Purchase token.
 */
@Parcelize
data class NewSbpPurchasePayload(
    @JvmField val offer: Offer,
    @JvmField val userData: PaymentMethodResolver,
    @JvmField val token: String
) : Parcelable
