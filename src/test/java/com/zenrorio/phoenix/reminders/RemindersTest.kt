package com.zenrorio.phoenix.reminders

import org.junit.Rule
import valvovia.MdsBackend
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reminders.RemindersInteractor
import valvovia.ChannelCatalog
import valvovia.ReminderScheduler
import valvovia.Repository

/** Reminders of programmes as the App's Koin joins them, the guide and line-up on the local backend. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend
    private val koin get() = GlobalContext.get()
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aReminderSchedulesAnAlarmWhoseNotificationOpensTheChannel() = runBlocking {
        val channel = (koin.get<valvovia.AppSettings2>() as ChannelCatalog).run { load(); findChannel("101")!! }
        val later = System.currentTimeMillis() + 3_600_000
        val program = koin.get<Repository>().fetchSince("101", Instant.now(), 2).first { it.startTime > later }
        val interactor = koin.get<RemindersInteractor>()
        assertTrue(interactor.fetchReminders().isEmpty())

        val scheduler = koin.get<ReminderScheduler>()
        scheduler.addReminder(program, channel)
        // the same programme again adds nothing
        scheduler.addReminder(program, channel)
        val listed = interactor.fetchReminders().single()
        assertEquals(program.name, listed.eventEntityObject.programName)
        assertEquals("First Local", listed.channel?.name)

        // the alarm rings ten minutes before the start
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(program.startTime - 600_000, alarm.triggerAtTime)
        ReminderReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertTrue(notification.extras.getString("android.title")!!.endsWith(program.name!!))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.zenrorio.phoenix.ui.screen.launch.LauncherActivity", open.component!!.className)
        assertEquals("101", open.getStringExtra("channel-data-notification"))

        // cancelling it takes the alarm and the list entry away
        scheduler.cancelReminder(listed)
        assertTrue(shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        assertTrue(interactor.fetchReminders().isEmpty())
    }
}
