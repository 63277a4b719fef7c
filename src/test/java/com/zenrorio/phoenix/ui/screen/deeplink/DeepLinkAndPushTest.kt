package com.zenrorio.phoenix.ui.screen.deeplink

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.service.PushReceiveService
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.launch.LauncherActivity
import com.zenrorio.phoenix.ui.screen.launch.ProgramStart
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.phoenix.ui.screen.onboarding.OnBoardingActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.EsbPushStandIn
import stubs.backend.LocalBackend
import java.time.Duration
import valvovia.ChannelCatalog
import valvovia.ConfigParamsLoader
import valvovia.DeepLinkHandler
import valvovia.PushNotification

/**
 * Deep links and pushes on a started app (main screen open): a link opens the screen it names
 * through DeepLinkActivity, the handler and MainActivity; a signed-out user's private link and an
 * unknown link leave the main screen; a push shows a notification whose tap opens its link; a new
 * push token reaches the Esb backend.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkAndPushTest {
    /**
     * A new backend is assigned in each setUp and stopped in tearDown; the token tests read its
     * esbPush registrations.
     */
    private lateinit var backend: LocalBackend
    /**
     * This is a getter, so each use reads the current Robolectric application, cast to App for its
     * foregroundState and isReady flags.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        backend = ProgramStart.backend()
        // runBlocking keeps the suspend calls in order. The params are loaded before the DRM
        // manager initializes, and Walle is reset and given this backend's base URL before the
        // session is created.
        runBlocking {
            GlobalContext.get().get<ConfigParamsLoader>().loadParams()
            GlobalContext.get().get<DrmManager>().initialize()
            Walle.reset()
            Walle.setDrmConfig(backend.baseUrl, "tricolor", CurrentLanguage.L_RU)
            GlobalContext.get().get<DrmManager>().createSession()
        }
        // The start sequence has run (the splash sets both).
        app.foregroundState.value = true
        app.isReady.value = true
    }

    @After
    fun tearDown() {
        // Walle is reset and then finished, the backend is stopped, and the ServerSettings
        // property is cleared so it does not carry into the next test.
        Walle.reset()
        Walle.finish()
        backend.stop()
        System.clearProperty(ServerSettings.PROPERTY)
    }

    /** MainActivity; section screens not in the build open as empty fragments. */
    private fun openMain(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The factory is set before setup() so it is in place when the navigation host inflates
        // its fragments. A fragment class that throws on instantiation becomes a bare Fragment
        // instead of failing the test.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        // setup() drives the activity through resume, and idling runs its posted work. started()
        // then drains the activities launched during startup, so later follow calls see only their
        // own.
        return controller.setup().also { shadowOf(Looper.getMainLooper()).idle(); started() }
    }

    /** A tracked link (AppMetrica's id: it is resolved from its own parameters). */
    private fun link(value: String, id: String? = null) =
        Uri.parse("https://tricolor.onelink.me/AbCd?deep_link_value=$value${id?.let { "&deep_link_sub1=$it" } ?: ""}&appmetrica_tracking_id=1")

    /** The link opens DeepLinkActivity, which hands it on and closes; the main screen then resumes. */
    private fun follow(intent: Intent, main: ActivityController<MainActivity>): List<String> {
        // The loop idles the main looper every 20 ms until the activity finishes or 10 seconds of
        // wall time pass; the assert fails if it never finished.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(activity.isFinishing)
        // The main screen is paused and resumed after DeepLinkActivity has finished, as when the
        // user comes back to it. The looper is then idled so work posted from that resume runs
        // before the started activities are read.
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // These are class names in start order; component!! expects every started intent to be
        // explicit.
        return started().map { it.component!!.className }
    }

    /**
     * nextStartedActivity removes one recorded start per call and returns null when none is left,
     * which ends the sequence. Each call therefore sees only the starts since the previous drain.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Reads the current destination of MainActivity's navigation host, used to tell which menu
     * section is shown.
     */
    private fun destination(main: ActivityController<MainActivity>) =
        (main.get().supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.currentDestination!!

    @Test
    fun filmCollectionChannelAndProfileLinksOpenTheirScreens() {
        // All four links reuse one main screen. Because follow drains the started activities, each
        // contains() check sees only that link's starts.
        val main = openMain()
        // For example, link("VOD_film", "1001") becomes
        // ...?deep_link_value=VOD_film&deep_link_sub1=1001&appmetrica_tracking_id=1; without an id
        // the sub1 parameter is left out.
        assertTrue(follow(Intent(Intent.ACTION_VIEW, link("VOD_film", "1001")), main).contains(VodDetailsActivity::class.java.name))
        assertTrue(follow(Intent(Intent.ACTION_VIEW, link("collection", "c-storms")), main).contains(FeedActivity::class.java.name))

        runBlocking { GlobalContext.get().get<ChannelCatalog>().load() } // the line-up, as the channel list loads it
        assertTrue(follow(Intent(Intent.ACTION_VIEW, link("channel", "101")), main).contains(TvStreamingActivity::class.java.name))

        // The profile link starts no activity, so it is checked through the destination, whose
        // hierarchy contains the profile menu id.
        follow(Intent(Intent.ACTION_VIEW, link("profile_screen")), main)
        assertTrue(destination(main).hierarchy.any { it.id == R.id.menu_profile })
    }

    @Test
    fun aChannelLinkOnAColdStartOpensTheChannelsPlayer() {
        // The process starts with the link: no start sequence has run, no screen loaded the line-up.
        app.foregroundState.value = false
        app.isReady.value = false
        ProgramStart.online(app)
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link("channel", "101"))).setup()
        // The asserts expect this start chain in order: the launcher, then onboarding (closed by
        // its close button), then the main screen, then the channel's player.
        assertTrue(ProgramStart.next(app) is LauncherActivity)
        (ProgramStart.next(app) as OnBoardingActivity).findViewById<View>(R.id.onboarding_close).performClick()
        assertTrue(ProgramStart.next(app) is MainActivity)
        assertTrue(ProgramStart.next(app) is TvStreamingActivity) // its Crashlytics: the process's FirebaseInitProvider
    }

    @Test
    fun aSignedOutUsersPrivateLinkAndAnUnknownLinkLeaveTheMainScreen() {
        val main = openMain()
        // Both values go through one main screen: a private screen for a signed-out user, and a
        // value that matches no screen. Each time only MainActivity is started, and navigation
        // stays on the main section.
        for (value in listOf("watch_later_screen", "no_such_screen")) {
            assertEquals(listOf(MainActivity::class.java.name), follow(Intent(Intent.ACTION_VIEW, link(value)), main))
            assertEquals(R.id.menu_main, destination(main).id)
        }
    }

    @Test
    fun aPushShowsANotificationWhoseTapOpensItsLink() {
        val main = openMain()
        // The service is built by Robolectric inside the test app, and onMessageReceived is called
        // directly.
        val service = Robolectric.buildService(PushReceiveService::class.java).create().get()
        // The data carries the action navigate and, as content, the full tracked link to film
        // 1002.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "messageId" to "m-1", "title" to "Tonight", "message" to "A new film",
            "action" to "navigate", "content" to link("VOD_film", "1002").toString(),
        )).build())
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Tonight", shadowOf(notification).contentTitle.toString())
        // The saved intent is what a tap would send, and it goes through follow like a typed link.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertTrue(follow(tap, main).contains(VodDetailsActivity::class.java.name))
    }

    @Test
    fun eachOfTwoPushesWithoutALinkOpensItsOwnPush() {
        val main = openMain()
        val service = Robolectric.buildService(PushReceiveService::class.java).create().get()
        // These are two pushes with different message ids and no action or content.
        for (id in listOf("m-1", "m-2")) {
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
                "messageId" to id, "title" to "Push $id", "message" to "A new film",
            )).build())
            // Ten ms of looper time between the pushes lets the work posted by the first push run
            // before the second arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Each content intent carries its own PushNotification extra. The ids are sorted so the
        // order of allNotifications does not matter, and getting two ids shows the second push did
        // not replace the first.
        assertEquals(listOf("m-1", "m-2"), notifications.map {
            shadowOf(it.contentIntent).savedIntent.getParcelableExtra<PushNotification>("EXTRA_PUSH_NOTIFICATION")!!.messageId
        }.sorted())
        // A tap on one opens the app's main screen.
        assertEquals(listOf(MainActivity::class.java.name), follow(shadowOf(notifications.first().contentIntent).savedIntent, main))
    }

    @Test
    fun aPushTappedInTheSystemTrayOpensItsLinkThroughTheLauncher() {
        val main = openMain()
        val link = link("VOD_film", "1002")
        // The tray's tap opens the launcher with the push's data as extras and its link as the data.
        val tap = Intent(Intent.ACTION_MAIN).setData(link).putExtra("action", "navigate").putExtra("content", link.toString())
        // Only onCreate is driven on the launcher, with the link as both its data and its content
        // extra.
        Robolectric.buildActivity(LauncherActivity::class.java, tap).create()
        val handler = GlobalContext.get().get<DeepLinkHandler>()
        val end = System.currentTimeMillis() + 10_000
        // The handler's mapResult is polled every 20 ms for up to 10 seconds, until the link has a
        // result.
        while (handler.mapResult.get() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The main screen opened earlier then resumes, and the film's details screen must be among
        // the activities started.
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(started().any { it.component!!.className == VodDetailsActivity::class.java.name })
    }

    @Test
    fun aNewPushTokenIsSentToTheBackend() {
        val service = Robolectric.buildService(PushReceiveService::class.java).create().get()
        // The send runs off the test thread, so the backend's tokens are polled every 20 ms for up
        // to 10 seconds.
        service.onNewToken("token-1")
        val end = System.currentTimeMillis() + 10_000
        while (backend.esbPush.tokens().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        // Exactly one registration is expected, holding the DRM device id, the token and the
        // platform android.
        assertEquals(listOf(EsbPushStandIn.Registration(DrmManager.getDeviceId(), "token-1", "android")), backend.esbPush.tokens())
    }

    @Test
    fun aNewPushTokenIsSentEvenWhenTheServiceIsDestroyedAtOnce() {
        val controller = Robolectric.buildService(PushReceiveService::class.java).create()
        controller.get().onNewToken("token-2")
        // The service is destroyed straight after onNewToken, yet the registration must still
        // arrive.
        controller.destroy()
        val end = System.currentTimeMillis() + 10_000
        while (backend.esbPush.tokens().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf(EsbPushStandIn.Registration(DrmManager.getDeviceId(), "token-2", "android")), backend.esbPush.tokens())
    }
}
