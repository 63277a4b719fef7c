package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/** A catch-up programme found by the search, as a card; it opens the catch-up details. */
@Parcelize
data class SearchCatchUpItem(
    override val id: String,
    override val title: String?,
    override val position: Int?,
    val programId: String?,
    val channelId: String?,
) : Entity
