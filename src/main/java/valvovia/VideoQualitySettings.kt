package valvovia

/**
 * Defaults give an empty quality list, no current quality and auto mode off.
 */
data class VideoQualitySettings<Q>(
    val availableQuality: List<Q> = emptyList(),
    val currentQuality: Q? = null,
    val isAutoMode: Boolean = false
)
