package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

internal data class ClickedItem @JvmOverloads constructor(
    val item: Entity,
    val feed: CategoryItem?,
    val feedType: FeedType = FeedType.DefaultFeed,
)
