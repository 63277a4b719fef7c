package he

/** The live player's seek: idle, or seeking (the overlay shows the rewind progress). */
sealed interface SeekState {
    object Idle : SeekState
    object Seeking : SeekState
}
