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

    /** The guide's player state (ChannelDetailsViewModel), for the statistics. */
    fun setPlayerState(state: zj.PlayerState.Ready)

    // What TvStreamingMonitoringViewModel's statistics read: the playing asset, the subscriber's
    // session, and a reload of it.
    val currentAsset: zj.Playback.PlayableAsset?
    val subscriberId: Int?
    val isSubscribed: Boolean?
    val isOnline: Boolean?
    val sessionTime: Long?
    fun refresh()
}
