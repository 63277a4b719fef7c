package yb

import com.zenrorio.phoenix.core.model.EpgEvent

/** A guide page ([tab], a day) and a row of it ([position]); -1: none. */
class TabPosition(val tab: Int, val position: Int)

/**
 * What the guide's list is built from: the programmes, the playing one with its progress (a
 * fraction, -1: unknown), and the texts of the day titles.
 */
class EpgParams private constructor(
    val timePattern: String?,
    val titleYesterday: String?,
    val titleToday: String?,
    val titleTomorrow: String?,
    val datePattern: String?,
    val event: EpgEvent?,
    val playingProgress: Float,
    val epgEvents: List<EpgEvent>,
) {
    class Builder {
        private var timePattern: String? = null
        private var titleYesterday: String? = null
        private var titleToday: String? = null
        private var titleTomorrow: String? = null
        private var datePattern: String? = null
        private var event: EpgEvent? = null
        private var playingProgress = -1f
        private var epgEvents: List<EpgEvent> = emptyList()

        fun timePattern(value: String) = apply { timePattern = value }
        fun titleYesterday(value: String) = apply { titleYesterday = value }
        fun titleToday(value: String) = apply { titleToday = value }
        fun titleTomorrow(value: String) = apply { titleTomorrow = value }
        fun datePattern(value: String) = apply { datePattern = value }
        fun event(value: EpgEvent?) = apply { event = value }
        fun setPlayingProgress(value: Float) = apply { playingProgress = value }
        fun setEpgEvents(value: List<EpgEvent>) = apply { epgEvents = value }
        fun build() = EpgParams(timePattern, titleYesterday, titleToday, titleTomorrow, datePattern, event, playingProgress, epgEvents)
    }
}
