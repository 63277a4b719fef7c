/*
 * Represents a season row: its id, its episode items and a set of ContentTier values imported here
 * as Action. As a ListItem, its id comes from ItemIds.create with the season id and the position.
 * As a Parcelable, it writes the id, then a count-prefixed run of episodes that EpisodeItem writes
 * itself, then a count-prefixed run of action names. CREATOR reads that exact sequence back, so
 * any new field must go in at the same place on both sides.
 */
package com.zenrorio.phoenix.ui.screen.series.detail.season

import valvovia.ContentTier as Action
import ids.ItemIds
import android.os.Parcel
import android.os.Parcelable
import list.ListItem
import java.util.ArrayList
import java.util.LinkedHashSet

class SeasonItem(
        val seasonId: String,
        val episodes: List<EpisodeItem>,
        val actions: MutableSet<Action>
) : ListItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeasonItem> {
            override fun newArray(size: Int): Array<SeasonItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): SeasonItem {
                val seasonId = parcel.readString()!!

                val episodesSize = parcel.readInt()
                // Presized with the count that was written, since exactly that many episodes
                // follow in the parcel.
                val episodes = ArrayList<EpisodeItem>(episodesSize)
                repeat(episodesSize) {
                    episodes.add(EpisodeItem.CREATOR.createFromParcel(parcel))
                }

                val actionsSize = parcel.readInt()
                // A LinkedHashSet keeps the actions in the order they were written. A name read
                // twice would collapse into one entry.
                val actions = LinkedHashSet<Action>(actionsSize)
                repeat(actionsSize) {
                    actions.add(Action.valueOf(parcel.readString()!!))
                }

                return SeasonItem(
                        seasonId = seasonId,
                        episodes = episodes,
                        actions = actions,
                )
            }
        }
    }

    /**
     * Passes both the season id and the list position to ItemIds.create.
     */
    override fun getItemId(position: Int): Long = ItemIds.create(seasonId, position)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(seasonId)
        dest.writeInt(episodes.size)
        episodes.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(actions.size)
        // Actions travel as enum names, so renaming a constant makes valueOf throw when such a
        // parcel is read.
        actions.forEach { dest.writeString(it.name) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeasonItem) return false

        if (seasonId != other.seasonId) return false
        if (episodes != other.episodes) return false
        // Set equality ignores order, so the same actions in a different order still count as
        // equal.
        if (actions != other.actions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seasonId.hashCode()
        result = 31 * result + episodes.hashCode()
        result = 31 * result + actions.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeasonItem(seasonId=$seasonId, episodes=$episodes, actions=$actions)"
    }
}
