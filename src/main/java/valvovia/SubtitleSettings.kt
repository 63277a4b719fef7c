package valvovia

data class SubtitleSettings(
    val subtitles: List<AudioTrack2>,
    val selectedSubtitle: AudioTrack2?,
) {
    /**
     * Starts with no subtitles and nothing selected.
     */
    constructor() : this(emptyList<AudioTrack2>(), null)

    /** The stream's [subtitles], none selected. */
    constructor(subtitles: List<AudioTrack2>) : this(subtitles, null)

    companion object {
        @JvmStatic
        fun select(settings: SubtitleSettings, track: AudioTrack2?): SubtitleSettings = settings.withSelectedSubtitle(track)

        @JvmName("withSelectedSubtitleOf")
        fun withSelectedSubtitle(settings: SubtitleSettings, audioTrack: AudioTrack2?): SubtitleSettings =
            settings.withSelectedSubtitle(audioTrack)

        // Replaces only the selection, and null clears it. The track is not checked against the
        // subtitles list.
        fun SubtitleSettings.withSelectedSubtitle(audioTrack: AudioTrack2?): SubtitleSettings {
            return this.copy(
                this.subtitles,
                audioTrack
            )
        }
    }
}
