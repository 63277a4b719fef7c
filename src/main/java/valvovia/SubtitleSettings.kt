/*
 * Holds a stream's subtitle tracks and the selected one, null when nothing is chosen; selecting
 * goes through copy, so the original settings stay unchanged.
 */
package valvovia

data class SubtitleSettings(
    val subtitles: List<SubtitleTrack>,
    val selectedSubtitle: SubtitleTrack?,
) {
    constructor() : this(emptyList<SubtitleTrack>(), null)

    /** The stream's [subtitles], none selected. */
    constructor(subtitles: List<SubtitleTrack>) : this(subtitles, null)

    companion object {
        // Both static-style helpers delegate to the extension below.
        @JvmStatic
        fun select(settings: SubtitleSettings, track: SubtitleTrack?): SubtitleSettings = settings.withSelectedSubtitle(track)

        @JvmName("withSelectedSubtitleOf")
        fun withSelectedSubtitle(settings: SubtitleSettings, audioTrack: SubtitleTrack?): SubtitleSettings =
            settings.withSelectedSubtitle(audioTrack)

        // Keeps the track list and replaces only the selection; the track is not checked against
        // subtitles.
        fun SubtitleSettings.withSelectedSubtitle(audioTrack: SubtitleTrack?): SubtitleSettings {
            return this.copy(
                this.subtitles,
                audioTrack
            )
        }
    }
}
