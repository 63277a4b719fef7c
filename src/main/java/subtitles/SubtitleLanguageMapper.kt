package subtitles

import valvovia.AudioTrack2

/** The language a subtitle track is reported under in the statistics (null when the track names none). */
object SubtitleLanguageMapper {
    fun toLanguageName(track: AudioTrack2): String? = track.language

    fun map(track: AudioTrack2): String? = toLanguageName(track)
}
