package valvovia

/**
 * Defaults give an empty quality list, no current quality and auto mode off.
 */
data class VideoQualitySettings(
    val availableQuality: List<VideoQuality> = emptyList(),
    val currentQuality: VideoQuality? = null,
    val isAutoMode: Boolean = false
) {
    /** The older player generation's qualities ([ChannelItem2]), each kept as its one size. */
    constructor(qualities: List<ChannelItem2>, auto: Boolean) : this(qualities.map { it.asVideoQuality() }, null, auto)

    /** The same qualities with [selected] current and auto mode [auto]. */
    fun copy(selected: ChannelItem2?, auto: Boolean): VideoQualitySettings =
        copy(currentQuality = selected?.asVideoQuality(), isAutoMode = auto)
}

private fun ChannelItem2.asVideoQuality() = VideoQuality(listOfNotNull(size?.let { XY(it.width, it.height) }), true)
