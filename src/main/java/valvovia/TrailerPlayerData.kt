/*
 * Parcelable trailer description implementing TrailerData. The name, URL, metadata id and age
 * rating come from the constructor, while the subtitle is an empty string, chapters are an empty
 * list and isExpired returns false. writeToParcel writes the three strings and then the age rating
 * as a presence flag followed by the value. CREATOR reads them back in that order, so the two must
 * change together.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

class TrailerPlayerData(
    private val ageRating: Int?,
    private val trailerUrl: String,
    private val trailerName: String,
    private val metadataId: String
) : TrailerData, Parcelable {
    override val subtitle: String?
        get() = ""

    override val name: String
        get() = trailerName

    override fun getChapters(): List<VodScene> = emptyList()

    override fun isExpired(): Boolean = false

    override fun getAgeRating(): Int? = ageRating

    override fun getTrailerUrl(): String = trailerUrl

    override fun getMetadataId(): String = metadataId

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrailerPlayerData) return false
        if (trailerUrl != other.trailerUrl) return false
        if (trailerName != other.trailerName) return false
        if (metadataId != other.metadataId) return false
        if (ageRating != other.ageRating) return false
        return true
    }

    override fun hashCode(): Int {
        var result = trailerUrl.hashCode()
        result = 31 * result + trailerName.hashCode()
        result = 31 * result + metadataId.hashCode()
        result = 31 * result + (ageRating?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrailerPlayerData(trailerUrl=$trailerUrl, trailerName=$trailerName, metadataId=$metadataId, ageRating=$ageRating)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trailerUrl)
        parcel.writeString(trailerName)
        parcel.writeString(metadataId)
        // A null age rating is written as a single 0 and a present one as 1 followed by the value;
        // for example, 16 becomes 1, 16.
        if (ageRating == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(ageRating)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrailerPlayerData> = object : Parcelable.Creator<TrailerPlayerData> {
            override fun createFromParcel(parcel: Parcel): TrailerPlayerData {
                // The non-null assertions throw if the parcel holds null where writeToParcel put
                // the three strings.
                val url = parcel.readString()!!
                val name = parcel.readString()!!
                val metadataId = parcel.readString()!!
                // The flag is read before the value, matching the write order, and a flag of 0
                // gives null without reading another int.
                return TrailerPlayerData(if (parcel.readInt() == 0) null else parcel.readInt(), url, name, metadataId)
            }

            override fun newArray(size: Int): Array<TrailerPlayerData?> = arrayOfNulls(size)
        }
    }
}
