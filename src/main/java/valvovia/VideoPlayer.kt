package valvovia

import kotlinx.coroutines.flow.SharedFlow

/** The content player a player screen's manager drives. */
interface VideoPlayer {
    /** The stream the player was last given. */
    val streamUrl: String?
    val stateChanges: SharedFlow<PlaybackState>
    val scaleMode: SurfaceScaleMode
    fun prepare(url: String)
    fun play()
    fun pause()
    fun stop()
    fun seekTo(positionMs: Long)
    fun setScaleMode(mode: SurfaceScaleMode)
    /** [maxHeight] is the highest video height allowed, null for any. */
    fun selectQuality(maxHeight: Int?)
    /** null turns the subtitles off and lets the player pick the audio. */
    fun selectAudioTrack(track: MediaTrack?)
    fun selectSubtitle(track: MediaTrack?)
    fun isMuted(): Boolean
    fun onAdAction(action: AdAction)
    /** How far the ad on screen has run. */
    fun getAdProgress(): kotlin.time.Duration
}
