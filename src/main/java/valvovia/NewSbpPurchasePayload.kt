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
    val offer: Offer,
    val userData: UserData,
    val token: String
) : Parcelable
