/*
 * Holds an error's numeric code, title and detail, and treats codes 1001, 1002 and 1003 as known.
 * It can also be passed across an Android Parcel, where CREATOR must read the fields in the same
 * order that writeToParcel writes them.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MetadataError(
    val code: Int? = null,
    val title: String? = null,
    private val detail: String? = null,
) : Parcelable {
    fun isErrorCode1001() = code == 1001
    
    fun isOneOfCodes1002Or1003() = code in listOf(1002, 1003)
    
    /**
     * True only for code 1001, 1002 or 1003; a null code matches none of them, so this yields
     * false.
     */
    fun isKnownError() = isErrorCode1001() || isOneOfCodes1002Or1003()
    
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MetadataError> = object : Parcelable.Creator<MetadataError> {
            // Named arguments are evaluated in source order, so the presence flag and code are
            // read before title and detail, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel) =
                MetadataError(
                    code = if (parcel.readInt() == 0) null else parcel.readInt(),
                    title = parcel.readString(),
                    detail = parcel.readString()
                )
            
            override fun newArray(size: Int) = arrayOfNulls<MetadataError>(size)
        }
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable code is written as a presence flag followed by the value
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(code)
        }
        dest.writeString(title)
        dest.writeString(detail)
    }
}
