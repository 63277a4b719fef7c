/*
 * Holds one saved bank card as a payment method that can be sent through a Parcel. The card counts
 * as available only while auto-payment is on. Its hash and text form take in every constructor
 * property.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

import com.zenrorio.network.payment.PaymentMethod

data class BankCard(
    val isAutoPaymentOn: Boolean,
    override val id: String,
    val iconUrl: String?,
    val brand: String?,
    val maskedCardNumber: String?,
) : PaymentMethod {

    override val isAvailable: Boolean
        get() = isAutoPaymentOn

    /**
     * Writes the id first and the flag as 1 or 0, so a reader must take the values back in this
     * same order and with these types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeInt(if (isAutoPaymentOn) 1 else 0)
        writeString(iconUrl)
        writeString(brand)
        writeString(maskedCardNumber)
    }

    override fun describeContents(): Int = 0

    // The id comes first in hashing and in the text form, ahead of the constructor order.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isAutoPaymentOn.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (maskedCardNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BankCard(id=$id, isAutoPaymentOn=$isAutoPaymentOn, iconUrl=$iconUrl, brand=$brand, " +
            "maskedCardNumber=$maskedCardNumber)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankCard> = ParcelCreator(20)
    }
}
