package valvovia

/**
 * With no arguments, this means no audio tracks and no selection.
 */
public data class AudioTracksSettings(
    public final val audioTracks: List<AudioTrackInfo> = emptyList(),
    public final val selectedAudioTrack: AudioTrackInfo? = null
) {
    companion object {
        /** The same tracks with [track] selected (null: none). */
        @JvmStatic
        fun select(settings: AudioTracksSettings, track: AudioTrackInfo?): AudioTracksSettings = settings.copy(selectedAudioTrack = track)
    }
}
