/*
 * Keeps the list of programme reminders, stores it as serialized text in one file through the
 * converter, and arms or cancels AlarmManager broadcasts to ReminderReceiver for each entry.
 * pruneExpired must run first: it loads the file, records the highest id, drops reminders whose
 * alarm time has passed and completes the completion deferred. syncReminders, cancelReminder,
 * addReminder and scheduleAll await that deferred before taking the mutex. The mutex serializes
 * access to remindersState and the file, and changes are written to disk before the state flow is
 * updated. Each alarm uses its reminder id as the PendingIntent request code, so one reminder
 * always maps to one alarm.
 */
package valvovia

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrorio.phoenix.reminders.EpgReminderEntityObject
import com.zenrorio.phoenix.reminders.ReminderEvent
import com.zenrorio.phoenix.reminders.ReminderReceiver
import com.zenrorio.phoenix.reminders.ReminderType
import com.zenrorio.tricoloronline.mobile.R
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

class ReminderScheduler(
    val context: Context,
    val channelRepository: ChannelLineup,
    val storageDir: File,
    val converter: ResponseConverter,
) {

    /**
     * kotlinx Mutex is not reentrant, so code that holds it calls saveReminders directly and never
     * another locking method.
     */
    val mutex: Mutex = Mutex()
    /**
     * Completed only by pruneExpired, even when loading fails; until then the awaiting methods
     * stay suspended.
     */
    val completion: CompletableDeferred<Unit> = CompletableDeferred()
    /**
     * Null means not loaded yet; once pruneExpired finishes it is a list, which is empty if
     * loading failed.
     */
    val remindersState: MutableStateFlow<List<ReminderEvent>?> = MutableStateFlow(null)
    /**
     * Highest id found on load, or -1 when nothing was stored; addReminder pre-increments it, so
     * the first id on an empty store is 0.
     */
    var lastEventId = -1
    val alarmManager: Lazy<AlarmManager> = lazy { context.getSystemService(AlarmManager::class.java) }

    /**
     * Drops reminders whose alarm is already past and writes only when something was removed, e.g.
     * 3 stored with 1 expired saves and publishes 2.
     */
    suspend fun syncReminders() {
        completion.await()
        mutex.lock()
        try {
            val value = remindersState.value
            if (value != null) {
                val upcoming = filterUpcoming(value)
                if (upcoming.size != value.size) {
                    saveReminders(upcoming)
                    remindersState.value = upcoming
                }
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * The request code is the reminder id, so cancel and a repeated set find the same
     * PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the current ones.
     */
    fun createPendingIntent(event: ReminderEvent): PendingIntent {
        val startTime = event.eventEntityObject.startTime
        val time = DateTimeFormatter.ofPattern("HH:mm").format(UiUtils.toLocalDateTime(startTime, true, false))
        val intent = Intent(context, ReminderReceiver::class.java)
        val extras = Bundle()
        val reminderId: Int = event.id
        extras.putInt("notification-reminder-event-id", reminderId)
        val title = context.getString(R.string.timer_notification_epg_title)
        val entity = event.eventEntityObject
        // Joins the localized title, the HH:mm start time and the programme name with single
        // spaces.
        extras.putString("notification-reminder-program-name", title + " " + time + " " + entity.programName)
        extras.putString("notification-reminder-channel-name", entity.channelName)
        extras.putString("notification-reminder-channel_id", entity.channelId)
        intent.putExtras(extras)
        val broadcast: PendingIntent = PendingIntent.getBroadcast(context, reminderId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return broadcast
    }

    /**
     * Runs on the IO dispatcher and creates the file if absent; runCatching catches and discards
     * any exception, so callers go on to update state either way.
     */
    suspend fun saveReminders(upcomingReminders: List<ReminderEvent>) {
        withContext(Dispatchers.IO) {
            runCatching {
                if (!storageDir.exists()) storageDir.createNewFile()
                storageDir.writeText(converter.encode(ListSerializer(ReminderEvent.serializer()), upcomingReminders))
            }
        }
    }

    suspend fun cancelReminder(reminder: ReminderEvent) {
        completion.await()
        mutex.lock()
        try {
            val value = remindersState.value
            if (value != null) {
                // List minus removes the first element equal to reminder; if none matches, the
                // list is saved unchanged and the alarm is still cancelled.
                val remaining = value - reminder
                saveReminders(remaining)
                val alarmManagerInstance = alarmManager.value
                alarmManagerInstance.cancel(createPendingIntent(reminder))
                remindersState.value = remaining
            }
        } finally {
            mutex.unlock(null)
        }
    }

    // Same EPG program: equal start minute (UTC) and same channel
    fun isSameProgram(reminder: ReminderEvent, program: SortableParcelable): Boolean {
        val reminderType = reminder.reminderType
        val entity = reminder.eventEntityObject
        // Only EPG reminders can match a programme.
        if (reminderType != ReminderType.EPG_EVENT) {
            return false
        }
        val startTimeMillis = entity.startTime
        val zoneId = ZoneOffset.UTC
        val startLocal = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(startTimeMillis),
            ZoneId.of(zoneId.getId())
        )
        // Truncating both times to the minute in UTC makes 12:30:05 and 12:30:59 match, while
        // 12:29:59 does not.
        val truncated = startLocal.truncatedTo(ChronoUnit.MINUTES)
        val startEpochSecond = truncated.toEpochSecond(zoneId)

        val programStartTime = (program as MdsProgram).startTime
        val zoneId2 = ZoneOffset.UTC
        val programLocal = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(programStartTime),
            ZoneId.of(zoneId2.getId())
        )
        val programTruncated = programLocal.truncatedTo(ChronoUnit.MINUTES)
        val programEpochSecond = programTruncated.toEpochSecond(zoneId2)

        val itChannelId = entity.channelId
        // The stored channel id is resolved through the channel lineup, and the found channel's id
        // is then compared with the programme's channelId.
        val foundChannel = channelRepository.findChannel(itChannelId)

        return startEpochSecond == programEpochSecond && foundChannel?.id == (program as MdsProgram).channelId
    }

    /**
     * Loads on IO, where an absent or empty file gives an empty list, then sets lastEventId to the
     * highest id, e.g. ids 3, 7, 5 give 7.
     */
    suspend fun pruneExpired() {
        mutex.lock()
        try {
            try {
                val ioResult: List<ReminderEvent> = withContext(Dispatchers.IO) {
                    val text = if (storageDir.exists()) storageDir.readText() else ""
                    if (text.isEmpty()) emptyList() else converter.decode(text, ListSerializer(ReminderEvent.serializer()))
                }
                val iterator = ioResult.iterator()
                if (!iterator.hasNext()) {
                    lastEventId = -1
                } else {
                    var maxId = iterator.next().id
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        maxId = maxOf(maxId, next.id)
                    }
                    lastEventId = maxId
                }
                val upcoming = filterUpcoming(ioResult)
                // compareAndSet fills the state only while it is still null, so a list already
                // published is not replaced.
                remindersState.compareAndSet(null, upcoming)
                if (upcoming.size != ioResult.size) {
                    saveReminders(upcoming)
                }
            } finally {
                // Runs even when reading or decoding throws: state falls back to an empty list and
                // completion is completed so waiting callers are released, while the exception
                // still propagates after the mutex is unlocked.
                if (remindersState.value == null) {
                    remindersState.value = emptyList()
                }
                completion.complete(Unit)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /** Whether a reminder is set for [program] (the older programme card, EventDetailDialogViewModel). */
    fun hasReminder(program: android.os.Parcelable?): Boolean =
        (program as? SortableParcelable)?.let { p -> remindersState.value?.any { isSameProgram(it, p) } } == true

    /** Sets a reminder for [program] of [channel] without waiting for it (the older programme card). */
    fun addReminder(program: android.os.Parcelable?, channel: TvChannel) {
        (program as? SortableParcelable)?.let { p -> reminderScope.launch { addReminder(p, channel) } }
    }

    /**
     * SupervisorJob keeps one failed fire-and-forget addReminder from cancelling later ones.
     */
    private val reminderScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Default)

    /**
     * Returns without change when state is not loaded or a reminder for the same programme already
     * exists.
     */
    suspend fun addReminder(program: SortableParcelable, channel: TvChannel) {
        completion.await()
        mutex.lock()
        try {
            val list = remindersState.value ?: return
            val reminders = list
            val hasMatch = reminders.any { isSameProgram(it, program) }
            if (hasMatch) return

            // The alarm fires 600000 ms, ten minutes, before programme start.
            val alarmTime = (program as MdsProgram).startTime - 600000
            val entity = EpgReminderEntityObject(
                startTime = program.startTime,
                programName = program.name ?: "",
                channelName = channel.name ?: "",
                channelId = channel.id
            )
            // The id is incremented under the mutex, so concurrent adds get distinct ids.
            val event = ReminderEvent(
                reminderType = ReminderType.EPG_EVENT,
                alarmTimeInMillis = alarmTime,
                eventEntityObject = entity,
                id = ++lastEventId
            )
            val updated = reminders + event
            saveReminders(updated)
            val alarmManagerInstance = alarmManager.value
            // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device.
            alarmManagerInstance.set(AlarmManager.RTC_WAKEUP, alarmTime, createPendingIntent(event))
            remindersState.value = updated
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Re-arms an alarm for every loaded reminder; since each PendingIntent matches by id, a second
     * call replaces alarms rather than adding copies. Alarm times already past are not filtered
     * here.
     */
    suspend fun scheduleAll() {
        completion.await()
        mutex.lock()
        try {
            for (reminder in remindersState.value ?: emptyList()) {
                val alarmManagerInstance = alarmManager.value
                alarmManagerInstance.set(AlarmManager.RTC_WAKEUP, reminder.alarmTimeInMillis, createPendingIntent(reminder))
            }
        } finally {
            mutex.unlock(null)
        }
    }

    companion object {
        private val TAG = ReminderScheduler::class.simpleName

        /**
         * Keeps reminders whose alarm time is now or later, in their original order, e.g. with
         * now=1000 the alarms 999, 1000 and 2000 keep the last two.
         */
        fun filterUpcoming(list: List<ReminderEvent>): ArrayList<ReminderEvent> {
            val now = System.currentTimeMillis()
            val result = ArrayList<ReminderEvent>()
            val seen = list
            for (it in seen) {
                if (it.alarmTimeInMillis >= now) {
                    result.add(it)
                }
            }
            return result
        }
    }
}
