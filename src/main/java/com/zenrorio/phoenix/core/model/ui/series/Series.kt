/*
 * Series holds a series' metadata as an immutable data class that also serves as a PlayableItem
 * and SeriesInfo, and it is passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the private Parcel constructor, reached through
 * CREATOR's SeriesCreator, reads them back in that same order, so the two must always change
 * together. Nullable scalars and objects get a leading int flag, 0 for null and 1 for present.
 * Object lists also get their size after that flag. The id, errorCode and availableActions getters
 * derive their values from metadataId and targetActionMetaData on each access.
 */
package com.zenrorio.phoenix.core.model.ui.series

import valvovia.PersonEntity
import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.model.entity_feeds.SimilarFilmsFeedModel
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.RatingData
import valvovia.TargetActionMetaData
import valvovia.TrailerPlayerData
import playable.PlayableItem

/**
 * countries and genres default to empty lists, while the other optional fields default to null.
 */
data class Series(
    val metadataId: String,
    val title: String?,
    val description: String? = null,
    val year: Int? = null,
    val endYear: Int? = null,
    val ageRating: Int? = null,
    val trailerUrl: String? = null,
    override val poster: String?,
    val showId: String,
    val announcementStartTime: Long? = null,
    val announcementEndTime: Long? = null,
    val staff: List<PersonEntity>? = null,
    val countries: List<String>? = listOf(),
    val genres: List<String>? = listOf(),
    val ratings: List<RatingData>? = null,
    val hasSmokingScenes: Boolean? = null,
    val seasons: List<Season>? = null,
    val type: String? = null,
    val similarFilmsFeed: SimilarFilmsFeedModel? = null,
    val trailerPlayerData: TrailerPlayerData? = null,
    override val targetActionMetaData: TargetActionMetaData? = null,
    val currentSeasonId: String? = null,
    val currentEpisodeId: String? = null
) : PlayableItem, valvovia.SeriesInfo, Parcelable {

    /**
     * The interface id is taken from metadataId, not from showId.
     */
    override val id: String
        get() = metadataId

    /**
     * The result is null when either targetActionMetaData or its metadataError is null.
     */
    override val errorCode: Int?
        get() = targetActionMetaData?.metadataError?.code

    override val availableActions: List<Any>?
        get() = targetActionMetaData?.offerGroups

    /**
     * CREATOR below uses this class, and Android calls it to rebuild a Series from a parcel.
     */
    class SeriesCreator : Parcelable.Creator<Series> {
        override fun createFromParcel(parcel: Parcel) =
            Series(parcel)

        /**
         * newArray returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Series?> =
            arrayOfNulls(size)
    }

    // Reads fields in the order written by writeToParcel; nullable values are preceded by a presence flag.
    private constructor(parcel: Parcel) : this(
        metadataId = parcel.readString()!!,
        title = parcel.readString(),
        description = parcel.readString(),
        year = if (parcel.readInt() == 0) null else parcel.readInt(),
        endYear = if (parcel.readInt() == 0) null else parcel.readInt(),
        ageRating = if (parcel.readInt() == 0) null else parcel.readInt(),
        trailerUrl = parcel.readString(),
        poster = parcel.readString(),
        showId = parcel.readString()!!,
        announcementStartTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        announcementEndTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        staff = if (parcel.readInt() == 0) null else arrayListOf<PersonEntity>().apply {
            // The size is read right after the presence flag. For example, a staff list of two
            // people arrives as 1, 2 and then two person records, while a null list arrives as a
            // single 0.
            repeat(parcel.readInt()) {
                // Elements are read with the parcelize-generated creator but written with
                // PersonEntity.writeToParcel, so both must use the same layout.
                add(kotlinx.parcelize.parcelableCreator<PersonEntity>().createFromParcel(parcel))
            }
        },
        countries = parcel.createStringArrayList(),
        genres = parcel.createStringArrayList(),
        ratings = if (parcel.readInt() == 0) null else arrayListOf<RatingData>().apply {
            repeat(parcel.readInt()) {
                add(RatingData.CREATOR.createFromParcel(parcel))
            }
        },
        hasSmokingScenes = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        seasons = if (parcel.readInt() == 0) null else arrayListOf<Season>().apply {
            repeat(parcel.readInt()) {
                add(Season.CREATOR.createFromParcel(parcel))
            }
        },
        type =  parcel.readString(),
        similarFilmsFeed = if (parcel.readInt() == 0) null else SimilarFilmsFeedModel.CREATOR.createFromParcel(parcel),
        trailerPlayerData = if (parcel.readInt() == 0) null else TrailerPlayerData.CREATOR.createFromParcel(parcel),
        targetActionMetaData = if (parcel.readInt() == 0) null else TargetActionMetaData.CREATOR.createFromParcel(parcel),
        currentSeasonId = parcel.readString(),
        currentEpisodeId = parcel.readString()
    )

    /**
     * Returning 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // metadataId and showId are non-null and are read back with !!, so they are written
        // without a flag.
        dest.writeString(metadataId)
        dest.writeString(title)
        dest.writeString(description)
        // For example, year 2019 is written as 1 then 2019, and a null year as just 0. The
        // constructor reads the flag before the value.
        if (year == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(year)
        }
        if (endYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(endYear)
        }
        if (ageRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ageRating)
        }
        dest.writeString(trailerUrl)
        dest.writeString(poster)
        dest.writeString(showId)
        if (announcementStartTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(announcementStartTime)
        }
        if (announcementEndTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(announcementEndTime)
        }
        if (staff == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                dest.writeInt(1)
                // The count goes ahead of the elements so that the reader's repeat knows how many
                // records to consume.
                dest.writeInt(staff.size)
                for (currentStaff in staff) {
                    currentStaff.writeToParcel(dest, flags)
                }
            }
        }
        // These lists have no separate flag because writeStringList and createStringArrayList
        // encode null themselves.
        dest.writeStringList(countries)
        dest.writeStringList(genres)
        if (ratings == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                dest.writeInt(1)
                dest.writeInt(ratings.size)
                for (currentRating in ratings) {
                    currentRating.writeToParcel(dest, flags)
                }
            }
        }
        if (hasSmokingScenes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, 1 for true and 0 for false.
            dest.writeInt(if (hasSmokingScenes) 1 else 0)
        }
        if (seasons == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                dest.writeInt(1)
                dest.writeInt(seasons.size)
                for (currentSeason in seasons) {
                    currentSeason.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(type)
        if (similarFilmsFeed == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                dest.writeInt(1)
                // The nested object writes its own fields, and its CREATOR on the read side must
                // consume exactly what it writes here.
                similarFilmsFeed.writeToParcel(dest, flags)
            }
        }
        if (trailerPlayerData == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                dest.writeInt(1)
                trailerPlayerData.writeToParcel(dest, flags)
            }
        }
        if (targetActionMetaData == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                dest.writeInt(1)
                targetActionMetaData.writeToParcel(dest, flags)
            }
        }
        // These two strings are the last fields in the parcel and must stay last to match the end
        // of the constructor's reads.
        dest.writeString(currentSeasonId)
        dest.writeString(currentEpisodeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Series> = SeriesCreator()
    }
}
