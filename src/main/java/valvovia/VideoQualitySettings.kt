package valvovia

/**
 * Defaults give an empty quality list, no current quality and auto mode off.
 */
data class VideoQualitySettings(
    val availableQuality: List<VideoQuality> = emptyList(),
    val currentQuality: VideoQuality? = null,
    val isAutoMode: Boolean = false
)
