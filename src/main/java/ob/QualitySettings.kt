package ob

import com.zenrorio.videoplayer.core.StreamQuality

/** A stream's qualities and the chosen one (null: auto). */
data class QualitySettings(val qualities: List<StreamQuality>, val selected: StreamQuality?)
