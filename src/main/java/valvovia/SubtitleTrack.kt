package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A subtitle track of the playing stream (its format id, language and label), as the player lists it for selection. */
@Parcelize
data class SubtitleTrack(val id: String?, val language: String?, val label: String?) : Parcelable, PlayerTrack
