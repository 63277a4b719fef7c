package com.zenrorio.phoenix.ui.screen.launch

import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.tricoloronline.mobile.R
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.LocalBackend

/**
 * The program start: App → LauncherActivity (splash and start sequence) → MainActivity. Runs once
 * both activities are in the build (skipped before).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private var backend: LocalBackend? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val inBuild = { name: String -> runCatching { Class.forName(name) }.isSuccess }
        assumeTrue(inBuild(LAUNCHER) && inBuild(MAIN_ACTIVITY))
        ProgramStart.online(app)
    }

    @After
    fun tearDown() {
        backend?.stop()
        System.clearProperty(ServerSettings.PROPERTY)
    }

    @Test
    fun appStartsThroughTheSplashOnTheMainScreenWithItsSections() {
        backend = ProgramStart.backend()
        assertTrue(app is App)
        assertEquals(LAUNCHER, ProgramStart.launch(app).javaClass.name)

        val main = ProgramStart.next(app)!!
        assertEquals(MAIN_ACTIVITY, main.javaClass.name)
        val menu = ProgramStart.describe(main).single { "menu:" in it }
        assertTrue(menu, menu.contains(app.getString(R.string.menu_main)) && menu.contains(app.getString(R.string.menu_profile)))
    }

    @Test
    fun withoutTheConfigManagerTheSplashShowsItsErrorAndRetry() {
        System.setProperty(ServerSettings.PROPERTY, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val launcher = ProgramStart.launch(app)

        assertNull(ProgramStart.next(app, 5_000))
        val screen = ProgramStart.describe(launcher)
        assertTrue(screen.toString(), screen.any { "[splash_error]" in it } && screen.any { "[splash_retry]" in it })
    }

    private companion object {
        const val LAUNCHER = "com.zenrorio.phoenix.ui.screen.launch.LauncherActivity"
    }
}
