package com.zenrorio.phoenix.ui.screen.launch

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.phoenix.core.model.onboarding.OnBoardingButtonAction
import com.zenrorio.phoenix.ui.screen.onboarding.OnBoardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import valvovia.ConnectionType
import valvovia.ConnectivityChecker
import valvovia.DrmStartupInteractor
import valvovia.ResultSession
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The launcher's splash (SplashScreen with its view model from the App's Koin) runs the start
 * sequence: config manager, DRM, app version, onboarding (ConfigRepository); with the config
 * manager unreachable it shows its error and a retry that starts the sequence again; the onboarding it
 * gets opens before the main screen. Its connection checker checks again at each network change.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private var backend: LocalBackend? = null
    /** Stands for the public site of the internet check (ServerSettings.INTERNET_PROPERTY), when the config manager is down. */
    private var internet: LocalBackend? = null

    @After
    fun tearDown() {
        backend?.stop()
        internet?.stop()
        System.clearProperty(ServerSettings.PROPERTY)
        System.clearProperty(ServerSettings.INTERNET_PROPERTY)
        stubs.drm.ShadowDrmLibWrapper.sessionRefusal = null
    }

    private var ready = false

    private fun splash(): ComponentActivity {
        ProgramStart.online(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
            it.setContent { SplashScreen(onReady = { ready = true }) }
        }
    }

    private fun nodes(activity: ComponentActivity) =
        ((activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as ViewRootForTest)
            .semanticsOwner.getAllSemanticsNodes(true)

    private fun tagged(activity: ComponentActivity, tag: String) =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun theStartSequenceLetsTheMainScreenOpen() {
        backend = ProgramStart.backend()
        val activity = splash()
        waitFor { ready }
        assertTrue(ready)
        assertTrue(tagged(activity, "splash_error") == null)
    }

    @Test
    fun aNetworkChangeMakesTheConnectionCheckerCheckAgain() {
        backend = ProgramStart.backend()
        splash()
        waitFor { ready }
        val checker = GlobalContext.get().get<ConnectivityChecker>()
        assertEquals(ConnectionType.OnlineWifi, checker._connectionState)

        // The phone loses its network; the system's broadcast reaches the checker's NetworkChangeReceiver.
        val app = RuntimeEnvironment.getApplication()
        val wifi = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        val manager = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        manager.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor { checker._connectionState == ConnectionType.NoInternet }
        assertEquals(ConnectionType.NoInternet, checker._connectionState)

        // Back on Wi-Fi: the next broadcast finds the network and Mds again.
        manager.setActiveNetworkInfo(wifi)
        ProgramStart.online(app)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor { checker._connectionState == ConnectionType.OnlineWifi }
        assertEquals(ConnectionType.OnlineWifi, checker._connectionState)
    }

    @Test
    fun withTheConfigManagerDownTheSplashShowsItsErrorAndRetries() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(ServerSettings.PROPERTY, "http://127.0.0.1:$port")
        // The internet is there; only the config manager is not.
        internet = LocalBackend().start().also { System.setProperty(ServerSettings.INTERNET_PROPERTY, it.baseUrl) }
        val activity = splash()
        waitFor { tagged(activity, "splash_retry") != null }
        assertTrue(tagged(activity, "splash_error") != null)
        assertTrue(!ready)

        // The config manager comes back; the retry runs the sequence again.
        backend = LocalBackend(port = port).start()
        tagged(activity, "splash_retry")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { ready }
        assertTrue(ready)
    }

    @Test
    fun aSessionTheDrmRefusesShowsItsText() { // DrmErrorMapper: code 5005 is the authorisation's trouble
        backend = ProgramStart.backend()
        stubs.drm.ShadowDrmLibWrapper.sessionRefusal = com.zenrorio.walle.DrmException("refused", 5005)
        val activity = splash()
        waitFor { tagged(activity, "splash_retry") != null }
        assertEquals(activity.getString(com.zenrorio.tricoloronline.mobile.R.string.err_auth_trouble),
            tagged(activity, "splash_error")!!.config[SemanticsProperties.Text].joinToString { it.text })
    }

    @Test
    fun aFirstStartOpensTheOnboardingInsteadOfTheMainScreen() {
        backend = ProgramStart.backend()
        ProgramStart.online(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also { it.setContent { NavRoot() } }
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theStartGetsThePublishedOnboardingWithItsLastPageClosing() {
        backend = ProgramStart.backend()
        ProgramStart.online(RuntimeEnvironment.getApplication())
        val result = CoroutineScope(Dispatchers.Default).async { GlobalContext.get().get<DrmStartupInteractor>().loadDrmState() }
        waitFor { result.isCompleted }
        val config = (result.getCompleted() as ResultSession).config!!
        // The test build's onboarding is not offered; the last page of a non-autoscroll one stops the swipe.
        assertEquals("ob-welcome", config.id)
        assertEquals(listOf(true, false), config.pages.map { it.isScrollable })
        assertEquals(OnBoardingButtonAction.Authorization, config.pages[1].buttons.single().action)
    }

    /**
     * The start decodes the channel line-up and its config on two threads; their data model's classes
     * then initialize at once, from two ends of DataItem -> Relationships -> VodMetaData (the splash
     * stayed on for good when these deadlocked). Here each round defines them afresh.
     */
    @Test
    fun theDataModelsClassesInitializeOnTwoThreadsAtOnce() {
        repeat(30) {
            val loader = object : ClassLoader(javaClass.classLoader) {
                override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
                    if (!name.startsWith("com.zenrorio.phoenix.core.model.api.")) return super.loadClass(name, resolve)
                    findLoadedClass(name) ?: parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes().let { defineClass(name, it, 0, it.size) }
                }
            }
            val barrier = java.util.concurrent.CyclicBarrier(2)
            val threads = listOf("DataItem", "feeds.data.VodMetaData").map {
                Thread { barrier.await(); Class.forName("com.zenrorio.phoenix.core.model.api.$it", true, loader) }.apply { isDaemon = true; start() }
            }
            threads.forEach { it.join(5_000); assertTrue("the classes' initialization deadlocked", !it.isAlive) }
        }
    }
}
