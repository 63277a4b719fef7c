package wi

import zj.Player

/** The live overlay's kept setting: whether its side panel shows the programmes (else the channels). */
interface DataStore {
    fun isEpgModeEnabled(): Boolean
    fun setEpgModeEnabled(enabled: Boolean)
}

/** Where the live overlay hands the player's latest state. */
interface DataRepository {
    fun updatePlaybackState(state: Player.PlaybackState)
}
