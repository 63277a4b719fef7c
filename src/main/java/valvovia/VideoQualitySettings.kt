package valvovia

/**
 * Defaults give an empty quality list, no current quality and auto mode off.
 */
data class VideoQualitySettings<Q>(
    val availableQuality: List<Q> = emptyList(),
    val currentQuality: Q? = null,
    val isAutoMode: Boolean = false
) {
    /** The live presenter's (PlayerPresenter) form: these qualities, none current, auto mode [auto]. */
    constructor(qualities: List<Q>, auto: Boolean) : this(qualities, null, auto)

    /** The same qualities with [selected] current and auto mode [auto]. */
    fun copy(selected: Q?, auto: Boolean): VideoQualitySettings<Q> = copy(currentQuality = selected, isAutoMode = auto)
}
