/*
 * An event that carries a season item and a content request and is compared by value on both
 * fields, with a shortcut for the same instance.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem

class ShowAvodOrBuyDialog(
    @JvmField val season: EpisodeItem,
    @JvmField val episode: ContentRequest,
) : AvodOrBuyDialogEvent {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ShowAvodOrBuyDialog) {
                if (season == other.season && episode == other.episode) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: a season hash of 2 and an episode hash of 5 give 2*31+5 = 67.
        val result = season.hashCode() * 31
        return episode.hashCode() + result
    }

    override fun toString(): String {
        return "ShowAvodOrBuyDialog(season=" + season + ", episode=" + episode + ")"
    }
}
