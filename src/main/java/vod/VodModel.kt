package vod

import valvovia.TargetActionMetaData

/**
 * A film as its details screen shows it: what the catalogue says of it (title, description,
 * genres, year, age rating, duration, poster, trailer) and, once asked, what the user may do with
 * it ([targetActionMetaData]: watch, watch with ads, or buy).
 */
class VodModel(
    val id: String,
    var title: String?,
    var description: String?,
    var genres: List<String>,
    val year: Int?,
    val ageRating: Int?,
    val duration: String?,
    val imgUrl: String?,
    var trailerUrl: String?,
) {
    var targetActionMetaData: TargetActionMetaData? = null
}
