/*
 * Runs programme reminders through the App's Koin graph, with the local backend serving channel
 * 101's guide and line-up, and checks both the scheduling side and the screens. ReminderScheduler
 * sets an AlarmManager alarm and records an entry that RemindersInteractor lists. ReminderReceiver
 * turns a rung alarm into a notification that opens the launcher on the channel. The programme
 * card picks its action from the programme's timing, and the reminders screen lists entries under
 * their channel and deletes one only after a confirmation. Work that finishes off the main thread
 * is waited for by polling with await.
 */
package com.zenrorio.phoenix.reminders

import org.junit.Rule
import androidx.appcompat.app.AlertDialog
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import valvovia.MdsBackend
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.phoenix.ui.screen.details.dialog.EventDetailDialogViewModel
import we.EventAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import valvovia.EpgItemImpl
import valvovia.EventDetailDialog
import valvovia.EventDialogAction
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
import com.zenrorio.phoenix.viewmodel.RemindersViewModel
import org.koin.core.qualifier.named

/** Reminders of programmes as the App's Koin joins them, the guide and line-up on the local backend. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @get:Rule
    val mds = MdsBackend()
    private val backend get() = mds.backend
    private val koin get() = GlobalContext.get()
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds (the reads and the backend answer off the main thread). */
    private fun await(done: () -> Boolean) = repeat(500) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

    @Test
    fun aReminderSchedulesAnAlarmWhoseNotificationOpensTheChannel() = runBlocking {
        // Loads the line-up first, since findChannel looks up channel 101 in it.
        val channel = (koin.get<valvovia.ChannelLineup>() as ChannelCatalog).run { load(); findChannel("101")!! }
        // One hour ahead, so an alarm ten minutes before the start still lies in the future.
        val later = System.currentTimeMillis() + 3_600_000
        val program = koin.get<Repository>().fetchSince("101", Instant.now(), 2).first { it.startTime > later }
        val interactor = koin.get<RemindersInteractor>()
        // Starting from an empty list lets the later single() checks see only this test's
        // reminder.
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
        // The alarm is set 600 000 ms before the start, which is ten minutes: a programme starting
        // at 12:00 rings at 11:50.
        assertEquals(program.startTime - 600_000, alarm.triggerAtTime)
        // Calls the receiver with the alarm's saved intent, which is how the test makes the alarm
        // ring.
        ReminderReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Only the end of the title is checked, so any text before the programme name may vary.
        assertTrue(notification.extras.getString("android.title")!!.endsWith(program.name!!))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.zenrorio.phoenix.ui.screen.launch.LauncherActivity", open.component!!.className)
        // The launcher receives the channel id as an extra, which is how the notification opens
        // the channel.
        assertEquals("101", open.getStringExtra("channel-data-notification"))

        // cancelling it takes the alarm and the list entry away
        scheduler.cancelReminder(listed)
        // Cancelling removes both the scheduled alarm and the listed entry, and each is checked
        // separately.
        assertTrue(shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        assertTrue(interactor.fetchReminders().isEmpty())
    }

    @Test
    fun theOlderCardSwitchesALiveProgrammeToLive() = runBlocking {
        val channel = (koin.get<valvovia.ChannelLineup>() as ChannelCatalog).run { load(); findChannel("101")!! }
        val now = System.currentTimeMillis()
        val live = koin.get<Repository>().fetchBetween("101", Instant.now().minusSeconds(86_400), Instant.now().plusSeconds(86_400))
            .first { it.startTime <= now && now < it.endTime }
        // The view model works from the programme's timing: for a programme on air now,
        // onActionClicked closes the card with SWITCH_TO_LIVE.
        val card = EventDetailDialogViewModel(EpgItemImpl("", live, false, true, null), channel, koin.get(), koin.get())
        card.onActionClicked()
        assertEquals(EventAction.SWITCH_TO_LIVE, card.closeEvent.value?.action)
    }

    @Test
    fun theProgrammeCardRemindsOfAnUpcomingProgrammeAndWatchesTheLiveOne() = runBlocking {
        val channel = (koin.get<valvovia.ChannelLineup>() as ChannelCatalog).run { load(); findChannel("101")!! }
        val now = System.currentTimeMillis()
        val programs = koin.get<Repository>().fetchBetween("101", Instant.now().minusSeconds(86_400), Instant.now().plusSeconds(86_400))
        // A bare AppCompatActivity hosts the dialog, and the AppCompat theme is set before setup
        // so its views can inflate.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        // Finds the dialog by the tag under which showEventDetailDialog adds it.
        fun shown() = activity.supportFragmentManager.findFragmentByTag("EventDetailDialogFragment") as EventDetailDialog
        fun card(program: valvovia.MdsProgram, live: Boolean): TextView {
            EventDetailDialog.showEventDetailDialog(activity.supportFragmentManager, EpgItemImpl("", program, false, live, null), channel)
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the action button, whose text and enabled state show the card's choice;
            // clicks are sent to its parent view.
            return shown().requireView().findViewById(R.id.actionButton)
        }

        // upcoming: "Remind me" sets the reminder the reminders list then shows, and is spent
        val later = programs.first { it.startTime > now + 3_600_000 }
        val remind = card(later, live = false)
        // The button settles only after work done off the main thread, so its state is polled
        // instead of read at once.
        await { remind.isEnabled && remind.text == activity.getString(R.string.action_remind) }
        assertEquals(activity.getString(R.string.action_remind), remind.text)
        (remind.parent as android.view.View).performClick()
        // Once the reminder is set the button is disabled, so the same reminder cannot be asked
        // for twice.
        await { !remind.isEnabled }
        assertFalse(remind.isEnabled)
        // The reminder set from the card is the one RemindersInteractor now lists.
        assertEquals(later.name, koin.get<RemindersInteractor>().fetchReminders().single().eventEntityObject.programName)
        // Dismissed synchronously, so the next card() call finds the new dialog under the same
        // tag.
        shown().dismissNow()

        // live: "Watch" hands the programme to the screen that opened the card
        val live = programs.first { it.startTime <= now && now < it.endTime }
        val watch = card(live, live = true)
        await { watch.isEnabled && watch.text == activity.getString(R.string.epg_event_watch_now) }
        assertTrue(watch.isEnabled)
        assertEquals(activity.getString(R.string.epg_event_watch_now), watch.text)
        val asked = mutableListOf<EventDialogAction>()
        // A temporary EventBus subscriber records what the card posts when Watch is clicked.
        val host = object { @Subscribe fun on(action: EventDialogAction) { asked += action } }
        EventBus.getDefault().register(host)
        (watch.parent as android.view.View).performClick()
        // Lets the click's work on the main looper run before the subscriber is unregistered.
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().unregister(host)
        // The card hands over the very programme it was opened with.
        assertEquals(live, (asked.single().eventItem as EpgItemImpl).epgEvent)

        // one starting within ten minutes offers "Watch" already (the channel, live)
        shown().dismissNow()
        // A copy that starts in five minutes (300 000 ms) and ends in fifteen falls inside the
        // ten-minute window, so even a card not marked live offers Watch.
        val soon = card(live.copy(id = "soon", startTime = now + 300_000, endTime = now + 900_000), live = false)
        await { soon.isEnabled && soon.text == activity.getString(R.string.epg_event_watch_now) }
        assertEquals(activity.getString(R.string.epg_event_watch_now), soon.text)
        assertTrue(soon.isEnabled)
    }

    @Test
    fun aReminderSetFromTheCardShowsInTheRemindersListUnderItsChannelAndIsDeleted() {
        // Not a runBlocking test as a whole: the dialog and the list are driven on the main
        // looper, and runBlocking wraps only the suspending reads.
        val channel = runBlocking { (koin.get<valvovia.ChannelLineup>() as ChannelCatalog).run { load(); findChannel("101")!! } }
        val later = runBlocking { koin.get<Repository>().fetchSince("101", Instant.now(), 2) }
            .first { it.startTime > System.currentTimeMillis() + 3_600_000 }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_NoActionBar) }.setup().get()
        // The reminders screen is hosted in a one-destination navigation graph, so
        // RemindersFragment runs with a NavController.
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.createGraph(startDestination = R.id.menu_reminders) {
            fragment<RemindersFragment>(R.id.menu_reminders)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // A row holds either a reminder title or a channel header, so each child is read from
        // whichever of the two views it has.
        fun rows() = (0 until list.childCount).map { (list.getChildAt(it).findViewById(R.id.tvReminderTitle) ?: list.getChildAt(it).findViewById<TextView>(R.id.tvReminderChannel)).text.toString() }

        // "Remind me" on the programme card: the list shows it under its channel
        EventDetailDialog.showEventDetailDialog(activity.supportFragmentManager, EpgItemImpl("", later, false, false, null), channel)
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.supportFragmentManager.findFragmentByTag("EventDetailDialogFragment") as EventDetailDialog
        val remind = card.requireView().findViewById<TextView>(R.id.actionButton)
        await { remind.isEnabled && remind.text == activity.getString(R.string.action_remind) }
        (remind.parent as android.view.View).performClick()
        await { !remind.isEnabled }
        card.dismiss()
        // Two rows are expected: the channel header, then the programme under it.
        await { list.childCount == 2 }
        assertEquals(listOf("First Local", later.name), rows())

        // delete asks first, then the reminder leaves the list
        list.getChildAt(1).findViewById<android.view.View>(R.id.btnReminderDelete).performClick()
        // Idling shows the delete confirmation dialog before its positive button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The list empties only after the deletion is confirmed.
        await { list.childCount == 0 }
        assertEquals(0, list.childCount)
        assertTrue(runBlocking { koin.get<RemindersInteractor>().fetchReminders() }.isEmpty())
    }

    @Test
    fun anUnreadableRemindersFileIsAnErrorNotAHangingLoad() {
        // Overwrites the reminders file the graph provides as REMINDER_EVENTS_FILE with text that
        // does not parse as a list.
        koin.get<java.io.File>(named("REMINDER_EVENTS_FILE")).writeText("{not a list")
        val model = RemindersViewModel(koin.get(), koin.get())
        // The load has to end with isLoading false and status ERROR instead of staying in the
        // loading state.
        model.loadReminders()
        await { model.reminders.value?.isLoading == false }
        assertEquals(common.Resource.Status.ERROR, model.reminders.value?.status)
    }
}
