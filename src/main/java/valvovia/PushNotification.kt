/*
 * Carries a push message's id, title, text, deep link, image URL and optional hub link across
 * Parcel boundaries. writeToParcel and CREATOR must list the fields in the same order, because a
 * Parcel keeps values by position only.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

data class PushNotification(
    val messageId: String,
    val title: String?,
    val text: String?,
    val deepLink: String?,
    val imageUrl: String?,
    val hubLink: HubLink?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(messageId)
            writeString(title)
            writeString(text)
            writeString(deepLink)
            writeString(imageUrl)

            // A 0 marks a missing hubLink; otherwise 1 comes before HubLink's own fields, and the
            // reader treats any nonzero int as present.
            if (hubLink == null) {
                writeInt(0)
            } else {
                writeInt(1)
                hubLink.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        /** Reads the fields back in the order writeToParcel wrote them. */
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotification> = object : Parcelable.Creator<PushNotification> {
            // readString()!! throws NullPointerException if the messageId slot holds null.
            override fun createFromParcel(parcel: Parcel) = PushNotification(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else HubLink.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<PushNotification>(size)
        }
    }
}
