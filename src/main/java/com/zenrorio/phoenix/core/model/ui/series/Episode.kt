/*
 * Holds one episode's display and playback metadata and copies it across an Android Parcel by
 * hand. writeToParcel writes the fields in a fixed order, and EpisodeCreator.createFromParcel
 * reads them back in that same order. Each nullable number, boolean and nested object is preceded
 * by an int presence flag. CREATOR is the entry point the Parcelable machinery uses to rebuild
 * instances, and Season reuses it to restore its nested episode list.
 */
package com.zenrorio.phoenix.core.model.ui.series

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint
import valvovia.TargetActionMetaData

data class Episode(
    val id: String,
    val name: String,
    val seasonMetadataId: String,
    val seasonNumber: Int? = null,
    val poster: String,
    val duration: Long? = null,
    val episodeNumber: Int? = null,
    val episodePart: String? = null,
    val episodeSubName: String? = null,
    val hasSmokingScenes: Boolean? = null,
    val targetActionMetaData: TargetActionMetaData? = null,
    val watchProgressPoint: WatchProgressPoint? = null,
    val isFree: Boolean? = null
): Parcelable{

    /**
     * The order of these writes is the wire format: createFromParcel reads in exactly this
     * sequence, so reordering, adding or removing a field must be mirrored there or every later
     * field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(seasonMetadataId)

        // A null value writes only a 0 flag, while 7 writes 1 and then 7, so a reader can tell
        // null apart from a real 0.
        if (seasonNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seasonNumber)
        }

        parcel.writeString(poster)

        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }

        if (episodeNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(episodeNumber)
        }

        // These nullable strings carry no flag because Parcel.writeString encodes null itself and
        // readString returns it.
        parcel.writeString(episodePart)
        parcel.writeString(episodeSubName)

        if (hasSmokingScenes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int after its flag: true becomes 1 and false becomes 0,
            // and reading maps any nonzero value back to true.
            parcel.writeInt(if (hasSmokingScenes) 1 else 0)
        }

        if (targetActionMetaData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields inline into the same parcel, so its reader
            // must consume exactly what it wrote before the next flag is read.
            targetActionMetaData.writeToParcel(parcel, flags)
        }

        if (watchProgressPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            watchProgressPoint.writeToParcel(parcel, flags)
        }

        if (isFree == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFree) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class EpisodeCreator : Parcelable.Creator<Episode> {

        override fun createFromParcel(parcel: Parcel): Episode {

            // The !! assumes these strings were written non-null, as writeToParcel does for these
            // non-null properties; a null here throws NullPointerException.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val seasonMetadataId = parcel.readString()!!

            // Only a 0 flag means null; any other flag value is taken as present, and the
            // following int is then read.
            val seasonNumber = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val poster = parcel.readString()!!

            val duration = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }

            val episodeNumber = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val episodePart = parcel.readString()
            val episodeSubName = parcel.readString()

            val hasSmokingScenes = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            val targetActionMetaData = if (parcel.readInt() == 0) {
                null
            } else {
                TargetActionMetaData.CREATOR.createFromParcel(parcel)
            }

            val watchProgressPoint = if (parcel.readInt() == 0) {
                null
            } else {
                WatchProgressPoint.CREATOR.createFromParcel(parcel)
            }

            val isFree = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            return Episode(
                id,
                name,
                seasonMetadataId,
                seasonNumber,
                poster,
                duration,
                episodeNumber,
                episodePart,
                episodeSubName,
                hasSmokingScenes,
                targetActionMetaData,
                watchProgressPoint,
                isFree)
        }

        override fun newArray(size: Int): Array<Episode?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Episode> = EpisodeCreator()

    }

}
