package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/** A channel card of the search results: the channel ([item]) under its number ([id]) and name. */
@Parcelize
data class SearchChannelEntity(
    override val id: String,
    val name: String,
    val type: String?,
    val item: TvChannel,
    val isNew: Boolean = false,
) : Entity {
    override val title: String get() = name
    override val position: Int? get() = null

    /** The channel the card opens. */
    val channel: TvChannel get() = item
}
