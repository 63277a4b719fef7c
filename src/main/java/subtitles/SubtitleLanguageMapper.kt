package subtitles

import valvovia.SubtitleTrack

/** The language a subtitle track is reported under in the statistics (null when the track names none). */
object SubtitleLanguageMapper {
    fun toLanguageName(track: SubtitleTrack): String? = track.language

    fun map(track: SubtitleTrack): String? = toLanguageName(track)
}
