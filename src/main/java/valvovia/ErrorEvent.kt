package valvovia

import java.time.Duration

/**
 * Представляет событие ошибки для конкретного контента.
 *
 * @param contentId идентификатор контента
 * @param showId идентификатор шоу
 * @param bitrate текущая скорость потока
 * @param isFullscreenMode признак запуска плеера в полноэкранном режиме
 * @param isSubtitleMode признак включения сабтитров
 * @param streamTimestamp момент в потоке контента
 * @param bufferingDurationSinceLastEvent интервал времени, проведенный в состоянии BUFFERING
 * с момента отправки последнего события
 * @param bufferingCountSinceLastEvent количество раз перехода в состояние BUFFERING после
 * последнего отправленного события
 * @param sntId идентификатор сессии
 * @param errorCode код ошибки
 * @param errorText текст ошибки
 * @param errorType тип ошибки
 * @param playbackPhase текущая фаза проигрывания
 * @param errorSequence порядковый номер ошибки
 * @param viewId идентификатор экрана
 */
class ErrorEvent(
    val contentId: String?,
    val showId: String?,
    val bitrate: Int?,
    val isFullscreenMode: Boolean?,
    val isSubtitleMode: Boolean,
    val streamTimestamp: Long?,
    val bufferingDurationSinceLastEvent: Duration,
    val bufferingCountSinceLastEvent: Int,
    val sntId: String?,
    val errorCode: String?,
    val errorText: String?,
    val errorType: BlockReason,
    val playbackPhase: PlaybackPhase?,
    val errorSequence: Int?,
    val viewId: String,
) : BaseEvent() {

    /**
     * Value equality over all fifteen constructor fields. Any single differing field makes events
     * unequal, and two nulls in the same field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorEvent) return false
        if (this.contentId != other.contentId) return false
        if (showId != other.showId) return false
        if (bitrate != other.bitrate) return false
        if (isFullscreenMode != other.isFullscreenMode) return false
        if (isSubtitleMode != other.isSubtitleMode) return false
        if (streamTimestamp != other.streamTimestamp) return false
        // Duration compares its seconds and nanoseconds, so 60 seconds equals 1 minute.
        if (bufferingDurationSinceLastEvent != other.bufferingDurationSinceLastEvent) return false
        if (bufferingCountSinceLastEvent != other.bufferingCountSinceLastEvent) return false
        if (sntId != other.sntId) return false
        if (errorCode != other.errorCode) return false
        if (errorText != other.errorText) return false
        if (errorType != other.errorType) return false
        if (playbackPhase != other.playbackPhase) return false
        if (errorSequence != other.errorSequence) return false
        if (viewId != other.viewId) return false
        return true
    }

    /**
     * Mixes the same fields as equals, in the same order, with multiplier 31. A field added to
     * equals must be added here too, or equal events could hash apart.
     */
    override fun hashCode(): Int {
        // Null fields contribute 0.
        var result: Int = contentId?.hashCode() ?: 0
        result = 31 * result + (showId?.hashCode() ?: 0)
        result = 31 * result + (bitrate?.hashCode() ?: 0)
        result = 31 * result + (isFullscreenMode?.hashCode() ?: 0)
        // Non-null fields are hashed without a null check.
        result = 31 * result + isSubtitleMode.hashCode()
        result = 31 * result + (streamTimestamp?.hashCode() ?: 0)
        result = 31 * result + bufferingDurationSinceLastEvent.hashCode()
        // The count is already an Int and is added as is.
        result = 31 * result + bufferingCountSinceLastEvent
        result = 31 * result + (sntId?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorText?.hashCode() ?: 0)
        result = 31 * result + errorType.hashCode()
        result = 31 * result + (playbackPhase?.hashCode() ?: 0)
        result = 31 * result + (errorSequence?.hashCode() ?: 0)
        result = 31 * result + viewId.hashCode()
        return result
    }

    /**
     * The text starts with "Error(" rather than the class name.
     */
    override fun toString(): String {
        return "Error(" +
            "contentId=$contentId, " +
            "showId=$showId, " +
            "bitrate=$bitrate, " +
            "isFullscreenMode=$isFullscreenMode, " +
            "isSubtitleMode=$isSubtitleMode, " +
            "streamTimestamp=$streamTimestamp, " +
            "bufferingDurationSinceLastEvent=$bufferingDurationSinceLastEvent, " +
            "bufferingCountSinceLastEvent=$bufferingCountSinceLastEvent, " +
            "sntId=$sntId, " +
            "errorCode=$errorCode, " +
            "errorText=$errorText, " +
            "errorType=$errorType, " +
            "playbackPhase=$playbackPhase, " +
            "errorSequence=$errorSequence, " +
            "viewId=$viewId)"
    }
}
