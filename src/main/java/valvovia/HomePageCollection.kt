/*
 * Parcelable home page collection entity that also acts as a timestamp source, a typed item and a
 * program schedule.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomePageCollection(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    override val type: String,
    val expirationTime: Long?,
    override val showTime: Long
) : Entity, TimestampSource, Typed, ProgramSchedule {

    val imageUrl: String? get() = imgUrl

    /**
     * Null when no expirationTime is set; showTime is not used as a fallback.
     */
    override fun getTimestamp(): Long? = expirationTime
}
