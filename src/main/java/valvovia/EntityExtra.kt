package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

/** A film, series, episode or programme that a deep link opens the details of. */
data class EntityExtra(@JvmField val entity: Entity) : DetailsExtra
