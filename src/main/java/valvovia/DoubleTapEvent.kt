package valvovia

/** Where a tap lands on a player overlay: its left (rewind) or right (forward) area, or between. */
enum class SeekZone { Outside, Center, Rewind, Forward }

/** A tap on a player overlay: its [zone] and how many taps in a row landed there ([tapCount]). */
data class DoubleTapEvent(@JvmField val zone: SeekZone, @JvmField val tapCount: Int)
