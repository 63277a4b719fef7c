/*
 * Describes a season as a SeasonInfo and makes it Parcelable, including its full episode list.
 * errorCode and offerGroups are not stored but are derived on each access from
 * targetActionMetaData, so they come back after unparcelling without being written. Serialization
 * uses the same 0/1 presence-flag scheme as Episode. The episode list is nested by calling
 * Episode.writeToParcel for each item and Episode.CREATOR to read it back.
 */
package com.zenrorio.phoenix.core.model.ui.series

import android.os.Parcel
import android.os.Parcelable
import valvovia.TargetActionMetaData
import playableitem.SeasonInfo

data class Season(
    override val id: String,
    override val poster: String?,
    override val targetActionMetaData: TargetActionMetaData?,
    val fallbackPoster: String?,
    val seasonNumber: Int? = null,
    val episodes: List<Episode>? = null
): SeasonInfo, Parcelable{

    /**
     * This is null when there is no targetActionMetaData, or when that metadata has no
     * metadataError.
     */
    override val errorCode: Int?
        get() = targetActionMetaData?.metadataError?.code

    override val offerGroups: List<@JvmSuppressWildcards Any>?
        get() = targetActionMetaData?.offerGroups

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(poster)

        if (targetActionMetaData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            targetActionMetaData.writeToParcel(dest, flags)
        }
        dest.writeString(fallbackPoster)

        if (seasonNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(seasonNumber)
        }

        // Layout: a null list writes only 0; otherwise 1, the size, then each episode inline. Two
        // episodes give 1, 2, then A's fields, then B's fields. An empty list writes 1, 0 and is
        // restored as an empty list, not as null.
        if (episodes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(episodes.size)
            episodes.forEach { it.writeToParcel(dest, flags) }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    class SeasonCreator : Parcelable.Creator<Season> {

        override fun createFromParcel(parcel: Parcel): Season {
            val id = parcel.readString()!!
            val poster = parcel.readString()

            val targetActionMetaData = if (parcel.readInt() == 0) {
                null
            } else {
                TargetActionMetaData.CREATOR.createFromParcel(parcel)
            }

            val fallbackPoster = parcel.readString()
            val seasonNumber = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val episodes = if (parcel.readInt() == 0) {
                null
            } else {
                // The size both presizes the list and fixes how many episodes are read. Episodes
                // have no separators, so each must be consumed completely, in order, before the
                // next one.
                val size = parcel.readInt()
                ArrayList<Episode>(size).apply {
                    repeat(size) {
                        add(Episode.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            return Season(
                id,
                poster,
                targetActionMetaData,
                fallbackPoster,
                seasonNumber,
                episodes
            )

        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Season> = SeasonCreator()

    }

}
