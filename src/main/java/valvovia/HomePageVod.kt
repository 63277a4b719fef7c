package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/** A film card of the home page's rows: the film, its feed [type] and the time it is shown from. */
@Parcelize
data class HomePageVod(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    val expirationTime: Long?,
    override val type: String,
    val showTime: Long,
) : Entity, Typed
