package valvovia

/** Tells the player screen to resume its content (posted to [PlaybackViewModel.commands]). */
object ResumePlaybackCommand
