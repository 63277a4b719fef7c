/*
 * Each test runs MainActivity on the App's Koin graph against a LocalBackend, with a DRM session
 * created in setUp through DrmManager and Walle. Screens the main activity starts are built by
 * hand from the recorded intent, and runStarted hands their result back. idle polls the main
 * looper with short sleeps until a condition holds. Statistics go to a ProvidenceEventServer with
 * a 100 ms flush delay, and tearDown resets Walle, stops both servers and Koin, and restores the
 * properties and the delay.
 */
package com.zenrorio.phoenix.ui.screen.main.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.phoenix.ui.screen.authentication.LogoutActivity
import com.zenrorio.phoenix.ui.screen.channels.ChannelsFragment
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.LocalBackend
import stubs.providence.ProvidenceEventServer
import valvovia.BaseMainFragment
import valvovia.DeepLinkDestination
import valvovia.DeepLinkHandler
import valvovia.EventServerSettings
import valvovia.EventsRepository
import valvovia.FavoriteChannelsFragment
import valvovia.MainNavigationEvent
import valvovia.NavigationTarget

/**
 * The main screen through the App's Koin, the DRM stand-in and the local sign-in service: a guest's
 * drawer shows the sign-in button, which opens the sign-in; a section item opens its destination
 * and its statistics reach the event server; a subscriber's drawer shows the id and the device, and
 * sign-out asks first and then starts the logout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainScreenTest {
    private lateinit var server: ProvidenceEventServer
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        // The backend and its property come first, so the DRM calls below are made against it.
        backend = LocalBackend().start()
        System.setProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY, backend.baseUrl)
        // The order is initialize, reset, set the DRM config to the backend's URL, then create the
        // session; the session needs the config set just before it.
        runBlocking {
            GlobalContext.get().get<DrmManager>().initialize()
            Walle.reset()
            Walle.setDrmConfig(backend.baseUrl, "tricolor", CurrentLanguage.L_RU)
            GlobalContext.get().get<DrmManager>().createSession()
        }
        server = ProvidenceEventServer().start()
        System.setProperty(EventServerSettings.PROPERTY, "http://127.0.0.1:${server.port()}")
        // A 100 ms flush sends statistics to the server within the tests' polling windows.
        EventsRepository.flushDelay = 100
    }

    @After
    fun tearDown() {
        Walle.reset() // later tests start signed out
        Walle.finish()
        backend.stop()
        System.clearProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY)
        // Koin is stopped so the next test's App can start it afresh.
        GlobalContext.stopKoin()
        server.stop()
        System.clearProperty(EventServerSettings.PROPERTY)
        EventsRepository.flushDelay = 10_000
    }

    /** MainActivity after the start sequence. */
    private fun open(): ActivityController<MainActivity> {
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
        // setup runs create, start and resume, and the idle afterwards lets work posted during
        // them run before the screen is inspected.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun drawer(activity: FragmentActivity) = activity.findViewById<DrawerLayout>(R.id.drawerLayout)

    private fun openDrawer(activity: FragmentActivity) {
        // Passing false skips the animation, so the drawer counts as open right after the idle.
        drawer(activity).openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START))
    }

    /** The home's rows once its catalogue has come, laid out on a phone's screen. */
    private fun homeRows(activity: FragmentActivity): androidx.recyclerview.widget.RecyclerView {
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.categories)
        // This waits until the catalogue has filled the rows adapter.
        idle { (rows.adapter?.itemCount ?: 0) > 0 }
        // Without this measure and layout the RecyclerView has no child views, and getChildAt
        // would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        return rows
    }

    @Test
    fun theHomeShowsTheCatalogueRowsAndACardOpensItsDetails() {
        // MDS_URL points at the backend's /mds/ path before the screen opens, so the home's
        // catalogue is loaded from there.
        GlobalContext.get().get<valvovia.ApiConfig>().startParams.set(mapOf(valvovia.StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
        val activity = open().get()
        val rows = homeRows(activity)
        val adapter = rows.adapter as valvovia.FeedRowsAdapter
        assertEquals(listOf("Рекомендуем", "New releases", "Popular now", "Collections", "Подписки"), adapter.getItems().map { it.title })
        // the recommendations head the home as a carousel (CarouselHolder): a tab a card, the first card shown; a tap opens it
        val carousel = rows.getChildAt(0)
        // Row 0 is the recommendations carousel.
        val pager = carousel.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        // Three tabs means three recommendation cards.
        assertEquals(3, carousel.findViewById<com.google.android.material.tabs.TabLayout>(R.id.recommendationTabLayout).tabCount)
        (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
            .itemView.findViewById<View>(R.id.recommendationImage).performClick()
        // The recommended card opens SeriesDetailActivity.
        assertEquals(com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Row 1 is the first ordinary row, with a horizontal list of cards.
        val cards = rows.getChildAt(1).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.feedRecyclerView)
        // a card (EntityViewHolder) shows its title; a tap opens it
        assertEquals("Grandma on Skates", cards.getChildAt(0).findViewById<TextView>(R.id.title).text)
        cards.getChildAt(0).performClick()
        assertEquals(com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** What the user has partly watched is the home's continue-watching row; its card opens the player at its point. */
    @Test
    fun theHomesContinueWatchingRowOpensThePlayerWhereWatchingStopped() {
        GlobalContext.get().get<valvovia.ApiConfig>().startParams.set(mapOf(valvovia.StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
        // The watch point is saved before the screen opens, so the first catalogue load already
        // includes the continue-watching row.
        runBlocking { GlobalContext.get().get<watchhistory.WatchingHistoryInteractor>().sendWatchPoint("1003", 600, 4800) }
        val activity = open().get()
        val rows = homeRows(activity)
        val adapter = rows.adapter as valvovia.FeedRowsAdapter
        // The continue-watching row comes second, right after the recommendations.
        assertEquals(listOf("Рекомендуем", "Продолжить просмотр", "New releases", "Popular now", "Collections", "Подписки"), adapter.getItems().map { it.title })
        val card = rows.getChildAt(1).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.feedRecyclerView).getChildAt(0)
        assertEquals("Paper Dragons", card.findViewById<TextView>(R.id.title).text)
        card.performClick()
        // Unlike the catalogue card above, this click starts its screen only after posted work
        // runs, so the test waits for it.
        idle { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VodPlayerActivity::class.java.name, started.component!!.className)
        // The app's content providers are started once per application before the player is built.
        com.zenrorio.phoenix.ui.screen.launch.ProgramStart.process(RuntimeEnvironment.getApplication())
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java, started).setup()
        // The stream URL being set marks the player as having its parameters.
        idle { player.get().videoPlayer.streamUrl != null }
        // 600 is the position passed to sendWatchPoint above.
        assertEquals(600L, player.get().getVodPlayerControls().params.position)
        // The player is taken through pause, stop and destroy before the test ends.
        player.pause().stop().destroy()
    }

    /** A film watched from its card's details is in the continue-watching row once the details close. */
    @Test
    fun aFilmWatchedFromTheHomeIsInItsContinueWatchingRowOnReturn() {
        GlobalContext.get().get<valvovia.ApiConfig>().startParams.set(mapOf(valvovia.StartParam.MDS_URL to "${backend.baseUrl}/mds/"))
        val activity = open().get()
        val rows = homeRows(activity)
        val adapter = rows.adapter as valvovia.FeedRowsAdapter
        assertEquals(listOf("Рекомендуем", "New releases", "Popular now", "Collections", "Подписки"), adapter.getItems().map { it.title })
        // In row 2, the card at index 1 is the film saved under id 1003 below.
        val card = rows.getChildAt(2).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.feedRecyclerView).getChildAt(1)
        assertEquals("Paper Dragons", card.findViewById<TextView>(R.id.title).text)
        card.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity::class.java.name, details.component!!.className)
        // watched there (the player saves its point), then the details close
        runBlocking { GlobalContext.get().get<watchhistory.WatchingHistoryInteractor>().sendWatchPoint("1003", 600, 4800) }
        // A cancelled result from the details reaches the main screen as if they had closed.
        shadowOf(activity).receiveResult(details, android.app.Activity.RESULT_CANCELED, null)
        // Six rows are the five earlier rows plus the inserted continue-watching row.
        idle { adapter.itemCount == 6 }
        assertEquals("Продолжить просмотр", adapter.getItems()[1].title)
        assertEquals(listOf("1003"), adapter.getItems()[1].items.map { (it as com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity).id })
    }

    private fun idle(done: () -> Boolean) {
        // Up to 250 rounds of idle plus 20 ms sleep, returning as soon as done holds; on timeout
        // it just returns and the caller's asserts report the failure.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    private fun FragmentActivity.enter(text: String) {
        // The text goes into the single input, and continue submits it for whichever step is
        // shown.
        findViewById<TextView>(R.id.auth_input).text = text
        findViewById<View>(R.id.auth_continue).performClick()
    }

    /** Starts the screen [activity] asked for and hands its result back when it finishes. */
    private fun <T : FragmentActivity> runStarted(activity: FragmentActivity, type: Class<T>, steps: (T) -> Unit = {}) {
        // nextStartedActivity consumes the recorded intent, so each started screen is taken once.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        // The screen is built from that intent, so it sees the extras the main screen sent.
        val screen = Robolectric.buildActivity(type, started).setup().get()
        steps(screen)
        idle { screen.isFinishing }
        // The screen's result code and intent are passed back to the activity that started it.
        shadowOf(activity).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun aGuestSignsInBySmsFromTheDrawerSeesTheIdAndDeviceAndSignsOutAgain() {
        val activity = open().get()
        openDrawer(activity)
        val signIn = activity.findViewById<TextView>(R.id.signInButton)
        val signInfo = activity.findViewById<View>(R.id.signInfo)
        assertEquals(View.VISIBLE, signIn.visibility)
        assertEquals("Войти", signIn.text.toString())
        assertEquals(View.GONE, signInfo.visibility)
        signIn.performClick()
        runStarted(activity, AuthenticationActivity::class.java) { auth ->
            fun step() = auth.findViewById<TextView>(R.id.auth_title).text.toString()
            // The title tells which step is shown: the phone step first, then the code step.
            idle { step() == auth.getString(R.string.auth_enter_phone) }
            auth.enter(PHONE)
            idle { step() == auth.getString(R.string.auth_enter_code) }
            // This second enter is submitted in the code step.
            auth.enter("1234")
        }

        idle { signInfo.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, signInfo.visibility)
        assertEquals(View.GONE, signIn.visibility)
        // The drawer shows DrmManager's domain code as the user id and its device name as the
        // device.
        assertEquals(DrmManager.getDomainCode(), activity.findViewById<TextView>(R.id.userId).text.toString())
        assertEquals(GlobalContext.get().get<DrmManager>().getDeviceName(), activity.findViewById<TextView>(R.id.userDevice).text.toString())

        activity.findViewById<View>(R.id.signOutButton).performClick()
        // Sign-out first shows an AlertDialog, and confirming it starts LogoutActivity.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Выйти из аккаунта?", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the confirmation's start of LogoutActivity be recorded before runStarted
        // reads it.
        shadowOf(Looper.getMainLooper()).idle()
        runStarted(activity, LogoutActivity::class.java)

        idle { signIn.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, signIn.visibility)
        assertEquals(View.GONE, signInfo.visibility)
    }

    @Test
    fun theDrawerSectionsNavigateAndReportTheirStatistics() {
        val activity = open().get()
        openDrawer(activity)
        val navigation = activity.findViewById<NavigationView>(R.id.navigationView)
        // performIdentifierAction triggers the drawer item just as a tap on the item would.
        navigation.menu.performIdentifierAction(R.id.menu_channels, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        assertEquals(R.id.menu_channels, navController.currentDestination!!.id)
        assertTrue(navigation.menu.findItem(R.id.menu_channels).isChecked)
        // the channels section, with its toolbar's favourites toggle
        assertTrue(activity.findViewById<View>(R.id.app_toolbar).findViewWithTag<View>("favorite-button-tag").isShown)

        val end = System.currentTimeMillis() + 15_000
        // The home screen's own statistics (UiHomeScreenShown) come before these.
        fun sectionEvents() = server.events().filter { it.name != "UiHomeScreenShown" }.distinct()
        // The loop polls for up to 15 s until at least two distinct section events have arrived.
        while (sectionEvents().size < 2 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The section press carries the section attribute "tv", and the TV screen event that
        // follows carries none.
        assertEquals(
            listOf("UiMainMenuSectionPressed" to "tv", "UiTvScreenShown" to null),
            sectionEvents().map { it.name to it.attributes.fieldsMap["section"]?.stringValue },
        )
    }

    /**
     * Each drawer item opens its own section screen, the favourite channels section on the channels
     * screen's favourites; the home, kids, collections and promotions show their label and the drawer button.
     */
    @Test
    fun eachDrawerSectionOpensItsScreen() {
        val activity = open().get()
        val navigation = activity.findViewById<NavigationView>(R.id.navigationView)
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        val sections = MainNavigationEvent.entries.map { it.id }
        // The drawer's items, in order, are exactly the ids of MainNavigationEvent's entries.
        assertEquals((0 until navigation.menu.size()).map { navigation.menu.getItem(it).itemId }, sections)
        for (section in sections) {
            openDrawer(activity)
            navigation.menu.performIdentifierAction(section, 0)
            shadowOf(Looper.getMainLooper()).idle()
            // The destination may sit inside a nested graph carrying the section's id, so the
            // whole hierarchy is checked.
            assertTrue(navController.currentDestination!!.hierarchy.any { it.id == section })
            assertTrue(navigation.menu.findItem(section).isChecked)
            // primaryNavigationFragment is the section's screen currently in the host.
            val screen = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
            assertTrue(screen.isResumed)
            if (screen is BaseMainFragment) {
                // the home, kids, collections and promotions: the drawer's label as the title, and the drawer button
                val toolbar = screen.viewBinding.appToolbar
                assertEquals(navigation.menu.findItem(section).title.toString(), toolbar.findViewById<TextView>(R.id.toolbar_title).text.toString())
                // The drawer is closed first, so the toolbar button's opening of it is what gets
                // tested.
                drawer(activity).closeDrawer(GravityCompat.START, false)
                (0 until toolbar.innerToolbar.childCount).map { toolbar.innerToolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
                // the drawer slides open frame by frame (each frame's computeScroll, which nothing draws here)
                repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); drawer(activity).computeScroll() }
                assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START))
            }
            if (section == R.id.menu_favorite_channels) {
                assertTrue(screen is ChannelsFragment)
                // Exactly one child fragment is visible, and it must be the favourites list.
                val shown = screen.childFragmentManager.fragments.single { !it.isHidden }
                assertTrue(shown is FavoriteChannelsFragment)
            }
        }
    }

    @Test
    fun aWaitingDeepLinkOpensOnResumeAndAGuestsPrivateOneFallsBackToMain() {
        val handler = GlobalContext.get().get<DeepLinkHandler>()
        // A target set before open is taken when the screen resumes.
        handler.mapResult.set(NavigationTarget(DeepLinkDestination.Kids, MainNavigationEvent.Kids, null))
        val controller = open()
        val navController = (controller.get().supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        assertEquals(R.id.menu_kids, navController.currentDestination!!.id)
        // Once taken, the waiting target is cleared.
        assertEquals(null, handler.mapResult.get())

        handler.mapResult.set(NavigationTarget(DeepLinkDestination.PromoCode, MainNavigationEvent.Profile, null))
        // Pausing and resuming makes the screen take the newly waiting target.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // A guest's PromoCode link, aimed at the profile, lands on the main section instead.
        assertEquals(R.id.menu_main, navController.currentDestination!!.id)
    }

    private companion object {
        /**
         * This is the phone number entered in the phone step of the sign-in test.
         */
        const val PHONE = "79990001122"
    }
}
