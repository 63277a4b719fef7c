package valvovia

/**
 * A card of a home-page carousel (collection, programme, subscription) that stays on screen for
 * [showTime] seconds before the carousel scrolls on (PageChangeDispatcher reads it as [duration]).
 */
interface ProgramSchedule {
    val showTime: Long
    val duration: Long get() = showTime
}
