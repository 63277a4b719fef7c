/*
 * Carries title metadata as a Parcelable: ids, a trailer URL, a recommendation list name, ratings
 * and staff. Each list is written as a presence flag, then its size, then each element in its own
 * parcel form. MetaDataCreator reads the flag, the size and the elements back in the same order
 * and rebuilds the lists. If an element's creator reads more or less than it wrote, every later
 * field is misaligned.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import valvovia.PersonEntity
import android.os.Parcel
import android.os.Parcelable

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

data class MetaData(
    val metadataId: String?,
    val showId: String?,
    val trailerUrl: String?,
    val recommendationsListName: String?,
    var ratings: List<RatingData>?,
    val staff: List<PersonEntity>?
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(metadataId)
        dest.writeString(showId)
        dest.writeString(trailerUrl)
        dest.writeString(recommendationsListName)
        // Example: two ratings write 1, then 2, then each RatingData's two strings; null writes
        // only 0 and no size.
        if (ratings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ratings!!.size)
            ratings!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (staff == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(staff.size)
            staff.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaData> = MetaDataCreator()
    }

    class MetaDataCreator : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData = MetaData(
            metadataId = parcel.readString(),
            showId = parcel.readString(),
            trailerUrl = parcel.readString(),
            recommendationsListName = parcel.readString(),
            ratings = if (parcel.readInt() == 0) null else {
                // An empty list was written with size 0, so it comes back as an empty list, not as
                // null.
                val size = parcel.readInt()
                val ratings = mutableListOf<RatingData>()
                // Each createFromParcel call moves the parcel past exactly one RatingData.
                repeat(size) {
                    ratings.add(
                        RatingData.CREATOR.createFromParcel(parcel)
                    )
                }
                ratings
            },
            staff = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val persons = mutableListOf<PersonEntity>()
                // This relies on PersonEntity's CREATOR reading exactly what its writeToParcel
                // writes.
                repeat(size) {
                    persons.add(
                        kotlinx.parcelize.parcelableCreator<PersonEntity>().createFromParcel(parcel)
                    )
                }
                persons
            }
        )

        override fun newArray(size: Int): Array<MetaData?> = arrayOfNulls(size)
    }
}
