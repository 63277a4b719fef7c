package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

/** A series card that says how it is sold (its subtitle in [EntityViewHolder]). */
interface SeriesEntity : Entity {
    val monetization: MonetizationCode?
}

/** A channel card that says how it is sold (its subtitle in [EntityViewHolder]). */
interface ChannelEntity : Entity {
    val monetization: MonetizationCode?
}
