package playback

/** The playing stream's details the overlay's info panel shows ([empty]: none yet). */
class PlaybackInfo {
    companion object {
        fun empty() = PlaybackInfo()
    }
}
