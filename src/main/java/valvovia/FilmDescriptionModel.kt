/*
 * Describes one film for display: the constructor fixes the catalogue facts such as poster, title,
 * duration and genres, while trailer, ratings, persons, player data and related feeds are assigned
 * to mutable properties afterwards. Equality, hashing and the text form are written out by hand
 * and include both groups, so two models are equal only when every filled-in extra matches as
 * well.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.player.vod.CatchUpVideoEvent
import com.zenrorio.phoenix.core.model.ui.synthetic.RatingData

class FilmDescriptionModel(
    val poster: String,
    val title: String?,
    val duration: Long,
    val year: Int?,
    val ageRating: Int?,
    val description: String,
    val staffIds: List<String>?,
    val countries: List<String?>?,
    val genres: List<String?>?,
    val hasSmokingScenes: Boolean?
) {
    /**
     * Each of these starts as null, or false for isCatchUp, until a caller sets it; because equals
     * and hashCode read them, changing one after the model has been stored in a hash set or used
     * as a map key makes it unfindable there.
     */
    var trailerUrl: String? = null
    var ratings: List<RatingData>? = null
    var persons: List<PersonEntity>? = null
    var isCatchUp: Boolean = false
    var showId: String? = null
    var vodPlayerData: CatchUpVideoEvent? = null
    var trailerPlayerData: TrailerPlayerData? = null
    var similarFilmsFeed: EntityListModel? = null
    var targetActionMetaData: TargetActionMetaData? = null
    var metadataId: String? = null

    /**
     * Compares field by field and stops at the first difference; the list properties use list
     * equality, which compares elements in order and accepts null entries in countries and genres.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilmDescriptionModel) return false

        if (poster != other.poster) return false
        if (title != other.title) return false
        if (duration != other.duration) return false
        if (year != other.year) return false
        if (ageRating != other.ageRating) return false
        if (description != other.description) return false
        if (staffIds != other.staffIds) return false
        if (countries != other.countries) return false
        if (genres != other.genres) return false
        if (trailerUrl != other.trailerUrl) return false
        if (ratings != other.ratings) return false
        if (persons != other.persons) return false
        if (isCatchUp != other.isCatchUp) return false
        if (showId != other.showId) return false
        if (vodPlayerData != other.vodPlayerData) return false
        if (trailerPlayerData != other.trailerPlayerData) return false
        if (similarFilmsFeed != other.similarFilmsFeed) return false
        if (hasSmokingScenes != other.hasSmokingScenes) return false
        if (targetActionMetaData != other.targetActionMetaData) return false
        if (metadataId != other.metadataId) return false

        return true
    }

    /**
     * Combines the properties with the multiply-by-31 scheme, null counting as 0; it reads the
     * same properties as equals, so equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = poster.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        // Long.hashCode folds the upper 32 bits into the lower ones, so a duration of 5400 hashes
        // to 5400 while a value above the Int range still yields a 32-bit result.
        result = 31 * result + duration.hashCode()
        result = 31 * result + (year ?: 0)
        result = 31 * result + (ageRating ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + (staffIds?.hashCode() ?: 0)
        result = 31 * result + (countries?.hashCode() ?: 0)
        result = 31 * result + (genres?.hashCode() ?: 0)
        result = 31 * result + (trailerUrl?.hashCode() ?: 0)
        result = 31 * result + (ratings?.hashCode() ?: 0)
        result = 31 * result + (persons?.hashCode() ?: 0)
        result = 31 * result + isCatchUp.hashCode()
        result = 31 * result + (showId?.hashCode() ?: 0)
        result = 31 * result + (vodPlayerData?.hashCode() ?: 0)
        result = 31 * result + (trailerPlayerData?.hashCode() ?: 0)
        result = 31 * result + (similarFilmsFeed?.hashCode() ?: 0)
        result = 31 * result + (hasSmokingScenes?.hashCode() ?: 0)
        result = 31 * result + (targetActionMetaData?.hashCode() ?: 0)
        result = 31 * result + (metadataId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property by name, including the mutable extras, so a logged model shows whether
     * trailer or player data had been attached.
     */
    override fun toString(): String {
        return "FilmDescriptionModel(" +
                "poster=$poster, " +
                "title=$title, " +
                "duration=$duration, " +
                "year=$year, " +
                "ageRating=$ageRating, " +
                "subscription=null, " +
                "description=$description, " +
                "staffIds=$staffIds, " +
                "countries=$countries, " +
                "genres=$genres, " +
                "trailerUrl=$trailerUrl, " +
                "ratings=$ratings, " +
                "persons=$persons, " +
                "isCatchUp=$isCatchUp, " +
                "showId=$showId, " +
                "vodPlayerData=$vodPlayerData, " +
                "trailerPlayerData=$trailerPlayerData, " +
                "similarFilmsFeed=$similarFilmsFeed, " +
                "hasSmokingScenes=$hasSmokingScenes, " +
                "targetActionMetaData=$targetActionMetaData, " +
                "metadataId=$metadataId" +
                ")"
    }
}
