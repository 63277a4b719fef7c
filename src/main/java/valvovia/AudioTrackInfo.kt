package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An audio track of the playing stream (its format id, language and label; empty texts are null), as the player lists it for selection. */
@Parcelize
data class AudioTrackInfo(val id: String?, val language: String?, val label: String?) : Parcelable, PlayerTrack
