/*
 * Parcelable program on a channel schedule, carrying its time span, blackout flags and episode
 * data, ordered by start time.
 */
package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MdsProgram(
    val id: String,
    val name: String?,
    val channelId: String,
    val startTime: Long,
    var endTime: Long,
    val description: String?,
    val posterUrl: String?,
    val showId: String,
    val ageRating: Int?,
    val expireDate: Long,
    val blackoutStartOver: Boolean?,
    val blackoutLive: Boolean?,
    val blackoutCatchUp: Boolean?,
    val blackoutCatchUpStartTime: Long?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val part: Int?,
    val blocked: Boolean? = null,
    val restricted: Boolean? = null,
) : SortableParcelable, Parcelable, ContentDetails {
    /** Blocked for the viewer (the older live presenter's name). */
    val isForbidden: Boolean? get() = blocked

    /**
     * Compares start times, with a null other counting as -1: a program starting at 5 compared
     * with null gives 5.compareTo(-1) = 1.
     */
    override fun compareTo(other: Any?): Int {
        return startTime.compareTo((other as MdsProgram?)?.startTime ?: -1)
    }
}
