package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/** A series card of the home page's rows: the series, its feed [type] and the time it is shown from. */
@Parcelize
data class HomePageSerial(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    val expirationTime: Long?,
    override val type: String,
    val showTime: Long,
    /** How the series is sold (the card's subtitle). */
    val monetization: MonetizationCode? = null,
) : Entity, Typed
