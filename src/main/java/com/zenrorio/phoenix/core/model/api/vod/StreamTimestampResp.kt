/*
 * Holds a stream timestamp (a type label plus optional start and end times), read from JSON with
 * the listed serial names and passed between Android components as a Parcelable. All three fields
 * default to null, so JSON missing any key still decodes. The parcel writer and CREATOR must
 * handle the fields in the same order, and equals, hashCode and toString are written out by hand
 * over the same three fields.
 */
package com.zenrorio.phoenix.core.model.api.vod

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class StreamTimestampResp(
    @SerialName("timestamp-type") val type: String? = null,
    @SerialName("start-time") val startTime: Long? = null,
    @SerialName("end-time") val endTime: Long? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // Each nullable Long is preceded by a flag: startTime = 1000 writes 1 then 1000, null
        // writes only 0, matching the reads in createFromParcel.
        if (startTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startTime)
        }
        if (endTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(endTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamTimestampResp> {
            override fun createFromParcel(parcel: Parcel): StreamTimestampResp {
                return StreamTimestampResp(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<StreamTimestampResp?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two instances are equal when type, startTime and endTime all match, including both being
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamTimestampResp) return false

        if (type != other.type) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies by 31, so hashCode agrees with equals over
        // the same fields.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StreamTimestampResp(type=$type, startTime=$startTime, endTime=$endTime)"
    }
}
