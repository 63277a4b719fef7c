/*
 * Holds one series' metadata as an immutable value that Android can pass between components
 * through a Parcel. writeToParcel flattens the fields in declaration order and
 * CREATOR.createFromParcel reads them back in that same order. A nullable non-string field is
 * preceded by an int flag, 0 for absent and 1 for present, and a list of records also carries its
 * size. Three SeriesInfo members are computed from other fields, not stored. The write and read
 * sequences must match step for step, so a new field has to be added at the same position in both.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

data class Series(
    val metadataId: String,
    val title: String?,
    val description: String?,
    val year: Int?,
    val endYear: Int?,
    val ageRating: Int?,
    val trailerUrl: String?,
    override val poster: String?,
    val showId: String,
    val announcementStartTime: Long?,
    val announcementEndTime: Long?,
    val staff: List<PersonEntity>?,
    val countries: List<String>?,
    val genres: List<String>?,
    val ratings: List<Rating2>?,
    val hasSmokingScenes: Boolean?,
    val seasons: List<EpisodeItem>?,
    val type: String?,
    val similarFilmsFeed: PlaybackInfo?,
    val trailerPlayerData: TrailerPlayerData?,
    override val targetActionMetaData: TargetActionMetaData?,
    val currentSeasonId: String?,
    val currentEpisodeId: String?,
) : SeriesInfo, Parcelable {

    /**
     * id is simply metadataId, so the two can never differ.
     */
    override val id: String
        get() = metadataId

    /**
     * Reads the code of targetActionMetaData's metadataError; it is null when either of those is
     * null.
     */
    override val currentSeasonNumber: Int?
        get() = targetActionMetaData?.metadataError?.code

    /**
     * Returns targetActionMetaData's offerGroups, not the seasons field; it is null when
     * targetActionMetaData is null.
     */
    override val episodes: List<*>?
        get() = targetActionMetaData?.offerGroups

    override fun describeContents(): Int = 0

    /**
     * Each nullable number or object goes out as a flag and then the value: a year of 2019 writes
     * 1 and 2019, while a null year writes only 0. writeString encodes null strings itself, so
     * strings need no flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(metadataId)
        out.writeString(title)
        out.writeString(description)
        if (year == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(year)
        }
        if (endYear == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(endYear)
        }
        if (ageRating == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(ageRating)
        }
        out.writeString(trailerUrl)
        out.writeString(poster)
        out.writeString(showId)
        if (announcementStartTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(announcementStartTime)
        }
        if (announcementEndTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(announcementEndTime)
        }
        // Writes the flag, then the count, then each element inline through its own writeToParcel,
        // so a staff of 3 writes 1, 3 and then three person records.
        if (staff == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(staff.size)
            for (x in staff) x.writeToParcel(out, flags)
        }
        // writeStringList encodes a null list itself; the reader restores it with
        // createStringArrayList.
        out.writeStringList(countries)
        out.writeStringList(genres)
        if (ratings == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(ratings.size)
            for (x in ratings) x.writeToParcel(out, flags)
        }
        if (hasSmokingScenes == null) out.writeInt(0) else {
            out.writeInt(1)
            // The Boolean is stored as 1 or 0 after the presence flag.
            out.writeInt(if (hasSmokingScenes) 1 else 0)
        }
        if (seasons == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(seasons.size)
            for (x in seasons) x.writeToParcel(out, flags)
        }
        out.writeString(type)
        if (similarFilmsFeed == null) out.writeInt(0) else {
            out.writeInt(1)
            similarFilmsFeed.writeToParcel(out, flags)
        }
        if (trailerPlayerData == null) out.writeInt(0) else {
            out.writeInt(1)
            trailerPlayerData.writeToParcel(out, flags)
        }
        if (targetActionMetaData == null) out.writeInt(0) else {
            out.writeInt(1)
            targetActionMetaData.writeToParcel(out, flags)
        }
        out.writeString(currentSeasonId)
        out.writeString(currentEpisodeId)
    }

    companion object CREATOR : Parcelable.Creator<Series> {
        override fun createFromParcel(source: Parcel): Series {
            // metadataId and showId are read with !!, so a null at either position throws
            // NullPointerException.
            val metadataId = source.readString()!!
            val title      = source.readString()
            val description= source.readString()
            // The flag is read first, and the value is read only when the flag is not 0, which
            // mirrors the writer.
            val year       = if (source.readInt() == 0) null else source.readInt()
            val endYear    = if (source.readInt() == 0) null else source.readInt()
            val ageRating  = if (source.readInt() == 0) null else source.readInt()
            val trailerUrl = source.readString()
            val poster     = source.readString()
            val showId     = source.readString()!!
            val an0 = if (source.readInt() == 0) null else source.readLong()
            val an1 = if (source.readInt() == 0) null else source.readLong()
            val staff: List<PersonEntity>? = if (source.readInt() == 0) null else {
                // List(n) calls createFromParcel n times in order, so it consumes exactly the n
                // records that were written.
                val sz = source.readInt(); sz.let { n -> List(n) { PersonEntity.createFromParcel(source) } }
            }
            val countries = source.createStringArrayList()
            val genres    = source.createStringArrayList()
            val ratings: List<Rating2>? = if (source.readInt() == 0) null else {
                val sz = source.readInt(); sz.let { n -> List(n) { Rating2.createFromParcel(source) } }
            }
            // Any stored value other than 1 becomes false.
            val hasSmoking = if (source.readInt() == 0) null else source.readInt() == 1
            val seasons: List<EpisodeItem>? = if (source.readInt() == 0) null else {
                val sz = source.readInt(); sz.let { n -> List(n) { EpisodeItem.createFromParcel(source) } }
            }
            val type = source.readString()
            val similar: PlaybackInfo? = if (source.readInt() == 0) null else PlaybackInfo.createFromParcel(source)
            val trailerDatas: TrailerPlayerData? = if (source.readInt() == 0) null else TrailerPlayerData.createFromParcel(source)
            val tpm: TargetActionMetaData? = if (source.readInt() == 0) null else TargetActionMetaData.createFromParcel(source)
            val curSeasonId = source.readString()
            val curEpisodeId= source.readString()
            // Arguments follow the constructor's declaration order; an0 and an1 fill
            // announcementStartTime and announcementEndTime.
            return Series(metadataId, title, description, year, endYear, ageRating, trailerUrl, poster, showId, an0, an1, staff, countries, genres, ratings, hasSmoking, seasons, type, similar, trailerDatas, tpm, curSeasonId, curEpisodeId)
        }
        override fun newArray(size: Int): Array<Series?> = arrayOfNulls(size)
    }
}
