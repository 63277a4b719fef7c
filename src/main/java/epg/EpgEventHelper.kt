package epg

import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.walle.ContentStatus
import valvovia.TvChannel

/** The blackout rules of a programme: its restrictions and when its block starts. */
object EpgEventHelper {
    /** Whether [event] (a guide MdsProgram or an EpgEvent) is on air now. */
    fun isLive(event: android.os.Parcelable?): Boolean {
        val now = System.currentTimeMillis()
        return when (event) {
            is valvovia.MdsProgram -> now >= event.startTime && now < event.endTime
            is EpgEvent -> now >= event.startTime && now < event.endTime
            else -> false
        }
    }

    /** Whether [item] has ended and its programme can be watched from the archive. */
    fun isPastWithPlayback(item: com.zenrorio.phoenix.core.model.ui.epg.EpgItem): Boolean = item.isArchived && when (val event = item.epgEvent) {
        is valvovia.MdsProgram -> event.blackoutCatchUp != true && event.blocked != true
        is EpgEvent -> isCatchUpAvailable(event)
        else -> false
    }

    /** Whether both are the same programme (same id and start). */
    fun isSameEvent(first: EpgEvent, second: EpgEvent) = first.id == second.id && first.startTime == second.startTime

    /** Whether the programme can be watched from its start (it is available). */
    fun isCatchUpAvailable(event: EpgEvent) = event.isAvailable() == true

    /** The programme on air now among [events], if any. */
    fun findCurrent(events: List<EpgEvent>): EpgEvent? {
        val now = System.currentTimeMillis()
        return events.firstOrNull { it.startTime <= now && now < it.endTime }
    }

    /** The programme's channel is not in the line-up, or the user may not watch it. */
    fun isUnavailable(event: EpgEvent, findChannel: (String) -> TvChannel?): Boolean {
        val channel = event.channelId?.let(findChannel) ?: return true
        return channel.liveOttContentStatus == ContentStatus.CS_FORBIDDEN
    }

    fun isRestricted(event: EpgEvent) =
        event.liveRestricted == true || event.catchUpRestricted == true || event.startOverRestricted == true

    fun isPlaybackAllowed(event: EpgEvent) = event.isAvailable() == true

    fun isBlockedNow(event: EpgEvent) = event.blockingTime?.let { it <= System.currentTimeMillis() } ?: false

    fun isBlockedInFuture(event: EpgEvent) = event.blockingTime?.let { it > System.currentTimeMillis() } ?: false
    // The guide's list of the player generation (ChannelDetailsViewModel): programmes in order of
    // start, a page (tab) a local day.
    private fun days(events: List<EpgEvent>) = events.groupBy {
        java.time.Instant.ofEpochMilli(it.startTime).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
    }.toSortedMap().values.toList()

    /** The page and row of [event] among [events], null when it is not there. */
    fun findPosition(events: List<EpgEvent>, event: EpgEvent): yb.TabPosition? {
        days(events).forEachIndexed { tab, day ->
            val position = day.indexOfFirst { isSameEvent(it, event) }
            if (position >= 0) return yb.TabPosition(tab, position)
        }
        return null
    }

    /** Today's page among [events]' days, else the first. */
    fun defaultIndex(events: List<EpgEvent>): Int = days(events).indexOfFirst {
        java.time.Instant.ofEpochMilli(it.first().startTime).atZone(java.time.ZoneId.systemDefault()).toLocalDate() == java.time.LocalDate.now()
    }.coerceAtLeast(0)

    /** The list of [params]' programmes, in order of start. */
    fun buildList(params: yb.EpgParams): List<EpgEvent> = params.epgEvents.sortedBy { it.startTime }

    /** [events] again with [params]' playing programme and progress, in order of start. */
    fun applyEvents(events: List<EpgEvent>, params: yb.EpgParams): List<EpgEvent> = events.sortedBy { it.startTime }
}
