/*
 * Both methods switch on the kind given at construction, and each result is cast to T without a
 * check. Any kind but 16 constructs fine and only throws IllegalArgumentException when the creator
 * is first used.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

/**
 * One Parcelable.Creator for the offer classes, the created type chosen by kind (16: Offer).
 * Reads fields in the order Offer.writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class OfferParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    /**
     * Each nullable price is preceded by an int flag: nonzero means a double follows, and 0 means
     * null with no double read. For example, if previousPrice's flag is 0, the next read is
     * discountPercent's flag. A null read for a field with !! throws NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // A missing campaignConditions list becomes an empty list rather than null.
        16 -> Offer(
            id = parcel.readString()!!,
            description = parcel.readString()!!,
            contentCode = parcel.readString()!!,
            contentId = parcel.readString(),
            contentName = parcel.readString()!!,
            purchaseType = parcel.readString(),
            price = parcel.readDouble(),
            totalPrice = parcel.readDouble(),
            monetizationModelDescription = parcel.readString()!!,
            quality = parcel.readString(),
            qualityDescription = parcel.readString(),
            offerText = parcel.readString(),
            duration = parcel.readString(),
            previousPrice = if (parcel.readInt() != 0) parcel.readDouble() else null,
            discountPercent = if (parcel.readInt() != 0) parcel.readDouble() else null,
            autoProlongOfferId = parcel.readString(),
            autoProlongOfferName = parcel.readString(),
            autoProlongOfferPrice = if (parcel.readInt() != 0) parcel.readDouble() else null,
            autoProlongOfferDuration = parcel.readString(),
            campaignId = parcel.readString(),
            campaignName = parcel.readString(),
            campaignDescription = parcel.readString(),
            campaignDetailDescription = parcel.readString(),
            campaignType = parcel.readString(),
            campaignConditions = parcel.createStringArrayList() ?: emptyList(),
            monthPrice = if (parcel.readInt() != 0) parcel.readDouble() else null,
            autoProlongServiceName = parcel.readString(),
            inappType = parcel.readString(),
            monetizationModel = parcel.readString(),
        )
        else -> throw IllegalArgumentException("unknown parcel kind $kind")
    } as T

    /**
     * Returns size null slots of type Offer, which the caller fills.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        16 -> arrayOfNulls<Offer>(size)
        else -> throw IllegalArgumentException("unknown parcel kind $kind")
    } as Array<T?>
}
