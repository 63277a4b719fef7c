package playableitem

import playable.PlayableItem

/** A season as a playable item, with the offer groups that sell it. */
interface SeasonInfo : PlayableItem {
    val offerGroups: List<Any>?
}
