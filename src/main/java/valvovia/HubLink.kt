package valvovia

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The "hub_link" of a data push (a JSON object): the id of the message in the push hub, whose
 * delivery the app acknowledges ("ack"), and the link it reports the opening of the push to.
 */
@Serializable
data class HubLink(
    val id: String? = null,
    val link: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HubLink> = object : Parcelable.Creator<HubLink> {
            override fun createFromParcel(parcel: Parcel) = HubLink(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<HubLink>(size)
        }
    }
}
