package epg

import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.walle.ContentStatus
import valvovia.Channel3

/** The blackout rules of a programme: its restrictions and when its block starts. */
object EpgEventHelper {
    /** The programme on air now among [events], if any. */
    fun findCurrent(events: List<EpgEvent>): EpgEvent? {
        val now = System.currentTimeMillis()
        return events.firstOrNull { it.startTime <= now && now < it.endTime }
    }

    /** The programme's channel is not in the line-up, or the user may not watch it. */
    fun isUnavailable(event: EpgEvent, findChannel: (String) -> Channel3?): Boolean {
        val channel = event.channelId?.let(findChannel) ?: return true
        return channel.liveOttContentStatus == ContentStatus.CS_FORBIDDEN
    }

    fun isRestricted(event: EpgEvent) =
        event.liveRestricted == true || event.catchUpRestricted == true || event.startOverRestricted == true

    fun isPlaybackAllowed(event: EpgEvent) = event.isAvailable() == true

    fun isBlockedNow(event: EpgEvent) = event.blockingTime?.let { it <= System.currentTimeMillis() } ?: false

    fun isBlockedInFuture(event: EpgEvent) = event.blockingTime?.let { it > System.currentTimeMillis() } ?: false
}
