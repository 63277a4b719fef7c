package valvovia

/**
 * With no arguments, this means no audio tracks and no selection.
 */
public data class AudioTracksSettings(
    public final val audioTracks: List<AudioTrackInfo> = emptyList(),
    public final val selectedAudioTrack: AudioTrackInfo? = null
) {
    companion object {
        /** [settings] with [track] selected; the track is not checked against the list. */
        fun withSelectedTrack(settings: AudioTracksSettings, track: AudioTrackInfo?): AudioTracksSettings =
            settings.copy(selectedAudioTrack = track)

        /** The live presenter's name for [withSelectedTrack]. */
        @JvmStatic
        fun select(settings: AudioTracksSettings, track: AudioTrackInfo?): AudioTracksSettings = withSelectedTrack(settings, track)
    }
}
