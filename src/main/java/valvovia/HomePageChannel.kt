/*
 * Holds one channel card for the home page as a parcelable entity. It carries the channel's
 * identity and artwork, the schedule progress and the current event. The title, channel, lcn and
 * isNew fields are mutable, so callers can update them after the card is created.
 */
package valvovia

import android.net.Uri
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomePageChannel(
    override val id: String,
    override var title: String,
    override val position: Int?,
    override val imgUrl: String?,
    val expirationTime: Long?,
    override val type: String,
    override val showTime: Long,
    override var channel: TvChannel? = null,
    val categoryName: String? = null,
    var lcn: Int = 0,
    val progress: Int = 0,
    val maxProgress: Int = 0,
    val iconLogo: Uri? = null,
    val iconBanner: Uri? = null,
    val channelBanner: Uri? = null,
    val time: String = "",
    val eventName: String = "",
    val isDisabled: Boolean = false,
    var isNew: Boolean
) : Entity, TimestampSource, Typed,
    ProgramSchedule, EntityWithStatus {

    /** The reported timestamp is the expiration time (null when none is set). */
    override fun getTimestamp(): Long? = expirationTime

    /**
     * The content id is the same value as id.
     */
    override fun getContentId(): String = id
}
