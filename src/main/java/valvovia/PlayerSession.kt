package valvovia

/** A presenter's playback state as its PlayerControls2 gives it out: the presenter and which of its listeners ([kind]). */
class PlayerSession(@JvmField val presenter: Any, @JvmField val kind: Int)
