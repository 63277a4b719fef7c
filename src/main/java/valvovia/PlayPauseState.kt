package valvovia

/** What the play/pause overlay shows: nothing, or the play or pause icon fading out. */
enum class PlayPauseState {
    Hidden, ShowingPlayButton, ShowingPauseButton
}
