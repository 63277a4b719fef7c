package valvovia

import android.content.Context

/** The player's stored settings: whether the mobile-network notice was already shown. */
class PlayerSettings(context: Context) {
    private val prefs = context.getSharedPreferences("player_settings", Context.MODE_PRIVATE)

    var mobileCastInfoShown: Boolean
        get() = prefs.getBoolean("mobile_cast_info_shown", false)
        set(value) = prefs.edit().putBoolean("mobile_cast_info_shown", value).apply()

    /** A player screen is open and playing. */
    var isWatching = false

    /** The chosen audio track's language, kept for the next content. */
    fun selectAudioTrack(track: AudioTrackInfo?) = prefs.edit().putString("audio_language", track?.language).apply()
}
