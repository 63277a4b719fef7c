package valvovia

/** The length of what plays, in whole seconds. */
data class MediaLength(val totalSeconds: Long)
