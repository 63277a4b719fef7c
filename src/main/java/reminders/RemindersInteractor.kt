package reminders

import com.zenrorio.phoenix.reminders.ReminderEvent
import valvovia.ChannelLineup
import valvovia.ReminderScheduler

/**
 * The reminders screen's list: the scheduler's upcoming reminders, each with its channel from the
 * line-up (null when the line-up has no such channel any more), in alarm order.
 */
class RemindersInteractor(
    private val scheduler: ReminderScheduler,
    private val channels: ChannelLineup,
) {
    /** True once the reminders have been read from storage. */
    val hasCachedReminders: Boolean get() = scheduler.remindersState.value != null

    suspend fun fetchReminders(): List<ReminderEvent> {
        if (!hasCachedReminders) scheduler.pruneExpired() else scheduler.syncReminders()
        return scheduler.remindersState.value.orEmpty()
            .onEach { it.channel = channels.findChannel(it.eventEntityObject.channelId) }
            .sortedBy { it.alarmTimeInMillis }
    }
}
