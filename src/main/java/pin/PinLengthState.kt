package pin

/** Whether the PIN typed so far has its full length. */
data class PinLengthState(val isComplete: Boolean)
