package vod

import com.zenrorio.phoenix.core.model.api.TargetActionButton
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import valvovia.ContentTier
import valvovia.RestrictionInfo
import valvovia.TargetActionMetaData

/**
 * A film as its details screen shows it: what the catalogue says of it (title, description,
 * genres, year, age rating, duration, poster, trailer) and, once asked, what the user may do with
 * it ([targetActionMetaData]: watch, watch with ads, or buy).
 */
class VodModel(
    val id: String,
    var title: String?,
    var description: String?,
    var genres: List<String>,
    val year: Int?,
    val ageRating: Int?,
    val duration: String?,
    val imgUrl: String?,
    var trailerUrl: String?,
) {
    var targetActionMetaData: TargetActionMetaData? = null

    /** The films (and series) like this one, the row under its buttons: its title from the catalogue, its cards once loaded. */
    var similarFilms: com.zenrorio.phoenix.core.model.ui.model.entity_feeds.SimilarFilmsFeedModel? = null

    /** The catch-up details' parts (CatchUpDetailsViewModel): its show, airing, the show's items and staff. */
    var isLoading = false
    var showId: String? = null
    var vodInfo: details.VodInfo? = null
    var showItems: List<com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity>? = null
    var staffIds: List<String>? = null
    var staff: List<valvovia.PersonEntity>? = null

    /** What the player needs to play it, made from the target actions. */
    var playerData: VodPlayerData? = null

    /** The offer the details screen shows as its action buttons; null until the actions are known. */
    val offer: VodOffer?
        get() = targetActionMetaData?.let { actions ->
            VodOffer(
                actions = actions.actionButtonsText,
                price = actions.minPrice,
                actionTypes = actions.actions.toList(),
                restriction = actions.metadataError?.let { RestrictionInfo(it.detail ?: it.title, blocked = true, buyable = false) },
                aheadOfBuyMessage = actions.balanceMessage,
            )
        }

    val content: VodPlayerData? get() = playerData

    /** The player data when the film has a stream to play. */
    val stream: VodPlayerData? get() = playerData?.takeIf { it.streamUrl.isNotEmpty() }
}

/** The buttons of a film: their own texts, the lowest price, the actions in the server's order, an access error. */
class VodOffer(
    val actions: List<TargetActionButton>?,
    val price: Float?,
    val actionTypes: List<ContentTier>?,
    val restriction: RestrictionInfo?,
    val aheadOfBuyMessage: String?,
)
