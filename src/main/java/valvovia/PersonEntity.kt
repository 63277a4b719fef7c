package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.parcelize.Parcelize

/** A person card (cast and crew of a film or series, search results): the person, their post on the work and their role. */
@Parcelize
data class PersonEntity(
    override val id: String,
    val name: String,
    val postId: String,
    val post: String,
    val role: String,
    val posterUrl: String,
    override val position: Int?,
) : Entity {
    override val title: String get() = name
    override val imgUrl: String get() = posterUrl

    /** The id the person page is opened with. */
    val personId: String get() = id
}
