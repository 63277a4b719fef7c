/*
 * Holds one episode row with its target action state, current flag and optional type, and carries
 * it through a Parcel by hand. writeToParcel writes the episode first, then the state's enum name,
 * the flag as an int and the type string. CREATOR reads them back in that same order, so both
 * sides must change together. equals and hashCode use all four fields.
 */
package com.zenrorio.phoenix.ui.screen.series.detail.season

import state.ActionState
import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.series.Episode

class EpisodeItem(
        val episode: Episode,
        val targetActionState: ActionState,
        val isCurrent: Boolean,
        val type: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EpisodeItem> {
            override fun newArray(size: Int): Array<EpisodeItem?> {
                return arrayOfNulls(size)
            }

            // Reads the fields in writeToParcel's order. valueOf throws if the stored name is not
            // a constant of ActionState, and the !! throws on a null string.
            override fun createFromParcel(parcel: Parcel): EpisodeItem {
                return EpisodeItem(
                        episode = Episode.CREATOR.createFromParcel(parcel),
                        targetActionState = ActionState.valueOf(parcel.readString()!!),
                        isCurrent = parcel.readInt() != 0,
                        type = parcel.readString()
                )

            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        episode.writeToParcel(dest, flags)
        dest.writeString(targetActionState.name)
        // The flag travels as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (isCurrent) 1 else 0)
        dest.writeString(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeItem) return false

        if (episode != other.episode) return false
        if (targetActionState != other.targetActionState) return false
        if (isCurrent != other.isCurrent) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = episode.hashCode()
        result = 31 * result + targetActionState.hashCode()
        result = 31 * result + isCurrent.hashCode()
        // A null type adds 0, so a null type and an empty-hash type hash alike but still differ in
        // equals.
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EpisodeItem(episode=$episode, targetActionState=$targetActionState, isCurrent=$isCurrent, type=$type)"
    }
}
