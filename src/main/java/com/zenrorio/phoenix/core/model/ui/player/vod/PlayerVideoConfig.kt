/*
 * Carries the player's settings for one title across a Parcel as a flat sequence of values.
 * writeToParcel and CREATOR must handle the fields in exactly the same order, since the Parcel
 * holds no field names. Nullable numbers and enums get a leading int flag. Booleans are stored as
 * 0 or 1.
 */
package com.zenrorio.phoenix.core.model.ui.player.vod

import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import android.os.Parcel
import android.os.Parcelable

class PlayerVideoConfig(
    val name: String,
    val ageRating: Int?,
    val contentId: String?,
    val metadataId: String,
    val isTrailer: Boolean,
    val isVideoLengthDefined: Boolean,
    val hasSmokingScenes: Boolean,
    val drmType: DrmType?,
    val encryptionType: EncryptionType?,
    val adsUrl: String?,
    val progressInSeconds: Long?
) : Parcelable {

    /** A trailer's player shows no similar content (the similar films belong to the film itself). */
    val isSimilarContentDisabled: Boolean get() = isTrailer

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)

        // A nullable Int is written as a flag, and the value follows only when the flag is 1. For
        // example, null writes just 0, while 16 writes 1 and then 16.
        if (ageRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ageRating)
        }

        // writeString accepts null, so nullable strings need no flag. readString returns the null
        // again.
        dest.writeString(contentId)
        dest.writeString(metadataId)
        // Booleans are written as 1 or 0 and read back with != 0, so any non-zero int counts as
        // true.
        dest.writeInt(if (isTrailer) 1 else 0)
        dest.writeInt(if (isVideoLengthDefined) 1 else 0)
        dest.writeInt(if (hasSmokingScenes) 1 else 0)

        if (drmType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Enums are stored by constant name and rebuilt with valueOf, which throws if the name
            // no longer matches a constant.
            dest.writeString(drmType.name)
        }

        if (encryptionType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(encryptionType.name)
        }

        dest.writeString(adsUrl)

        if (progressInSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(progressInSeconds)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerVideoConfig> {
            // Each readInt flag decides whether a value follows. The arguments are evaluated in
            // the written order, so reordering them would misalign every later read.
            override fun createFromParcel(parcel: Parcel): PlayerVideoConfig {
                return PlayerVideoConfig(
                    name = parcel.readString()!!,
                    ageRating = if (parcel.readInt() == 0) null else parcel.readInt(),
                    contentId = parcel.readString(),
                    metadataId = parcel.readString()!!,
                    isTrailer = parcel.readInt() != 0,
                    isVideoLengthDefined = parcel.readInt() != 0,
                    hasSmokingScenes = parcel.readInt() != 0,
                    drmType = if (parcel.readInt() == 0) null else DrmType.valueOf(parcel.readString()!!),
                    encryptionType = if (parcel.readInt() == 0) null else EncryptionType.valueOf(parcel.readString()!!),
                    adsUrl = parcel.readString(),
                    progressInSeconds = if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<PlayerVideoConfig?> = arrayOfNulls(size)
        }
    }

}
