package valvovia

import android.os.Parcelable
import com.zenrorio.walle.ContentStatus

/**
 * A TV channel as the channel list, the player and the reminders use it: its streams, the DRM
 * statuses of live, catch-up and start-over, and how far back catch-up goes.
 */
interface TvChannel : Parcelable {
    val id: String
    val streamUrl: String?
    val catchUpUrl: String?
    val liveOttContentStatus: ContentStatus
    val catchUpContentStatus: ContentStatus
    val startOverContentStatus: ContentStatus
    val depthInSeconds: Int
    val deviationInHours: Int
    val name: String?
    val number: Int
    val lcn: Int?
    val isRadio: Boolean
    val snt: ChannelSnt?
    val listId: String?
    val bannerUrl: String?
    val iconUrl: String?
    val contentId: String?
    val isVisible: Boolean
    val isNew: Boolean
    val feedPosition: Int
    val numericId: Int?
    val sntOrId: String
    /** The youngest age the channel is for; null: no limit. */
    val ageLimit: Int? get() = null
    /** The live stream's picture and status (the older live presenter's names). */
    fun livePosterUrl(): String? = bannerUrl
    fun status(): ContentStatus = liveOttContentStatus

    fun copyWithStatuses(
        liveOttContentStatus: ContentStatus,
        catchUpContentStatus: ContentStatus,
        startOverContentStatus: ContentStatus,
        depthInSeconds: Int,
        deviationInHours: Int,
    ): TvChannel
}
