package valvovia

/** A programme's description and age rating, loaded with its details. */
data class EpgDescriptionAndRating(val rating: Int?, val description: String)
