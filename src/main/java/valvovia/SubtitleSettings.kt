package valvovia

data class SubtitleSettings(
    val subtitles: List<AudioTrack2>,
    val selectedSubtitle: AudioTrack2?,
) {
    /**
     * Starts with no subtitles and nothing selected.
     */
    constructor() : this(emptyList<AudioTrack2>(), null)

    companion object {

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
