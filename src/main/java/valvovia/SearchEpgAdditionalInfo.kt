/*
 * Pairs a required description with optional rating, episode numbering and blackout details; every
 * other field may be null.
 */
package valvovia

data class SearchEpgAdditionalInfo(
    val rating: Int?,
    val description: String,
    val showId: String?,
    val blackoutStartOver: Boolean?,
    val blackoutLive: Boolean?,
    val blackoutCatchUp: Boolean?,
    val blackoutCatchUpStartTime: Long?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val part: Int?
)
