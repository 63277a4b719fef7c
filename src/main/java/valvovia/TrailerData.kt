package valvovia

/** What the player of a trailer shows: its name and subtitle, age rating, stream and chapters. */
interface TrailerData {
    val subtitle: String?
    val name: String
    fun getChapters(): List<VodScene>
    fun isExpired(): Boolean
    fun getAgeRating(): Int?
    fun getTrailerUrl(): String
    fun getMetadataId(): String
}

/** A chapter of a film (a trailer has none). */
class VodScene
