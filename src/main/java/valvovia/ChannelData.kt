/*
 * A Parcelable pair of a catch-up URL and a content id. The fields are written and read back in
 * the same order.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

data class ChannelData(
    val catchUpUrl: String,
    val contentId: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catchUpUrl)
        dest.writeString(contentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelData> = object : Parcelable.Creator<ChannelData> {
            // Reads the fields in the order writeToParcel wrote them. A null string throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = ChannelData(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<ChannelData?> = arrayOfNulls(size)
        }
    }
}
