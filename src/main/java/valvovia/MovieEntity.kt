package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/** A catch-up recording of a channel's programme as a card; it opens the catch-up details. */
@Parcelize
data class MovieEntity(
    override val id: String,
    override val title: String?,
    override val position: Int?,
    val channelId: String?,
) : Entity
