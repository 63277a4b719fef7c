package valvovia

import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.offers.AdditionalParam
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling from the primary-constructor properties only. Every property type,
 * including the ArrayList of Offer, must therefore be parcelable.
 */
@Parcelize
@kotlinx.serialization.Serializable
data class SubscriptionDetails(
    val id: String,
    val name: String,
    val code: SubscriptionCode,
    val startDate: String?,
    val endDate: String?,
    val restDays: Int?,
    val inappType: InappType?,
    val shortDescription: String?,
    val fullDescription: String?,
    val minPrice: Double?,
    val logoUrl: String?,
    val horizontalPoster: String?,
    val verticalPoster: String?,
    val additionalParams: List<AdditionalParam>,
    val offers: ArrayList<Offer>,
    val errorCode: Int?,
    val errorText: String?,
    val balanceMessage: String?
): Parcelable {

    /** The subscriber has it now (its [code] is Active). */
    val isActive: Boolean get() = code == SubscriptionCode.Active

    /** The subscriber had it and it has ended (its [code] is Inactive). */
    val isInactive: Boolean get() = code == SubscriptionCode.Inactive

    /**
     * Companion members are not written to the parcel.
     */
    companion object {

        private val offerCompanion = Offer.Companion
    }
}
