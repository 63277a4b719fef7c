package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/** A collection of films (vod-collections) as a card: its name and summary; it opens as a feed. */
@Parcelize
data class VodCollectionItem(
    override val position: Int?,
    override val id: String,
    override val title: String,
    val description: String?,
) : Entity
