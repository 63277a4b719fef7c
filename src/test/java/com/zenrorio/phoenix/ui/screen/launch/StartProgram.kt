package com.zenrorio.phoenix.ui.screen.launch

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zenrorio.phoenix.ui.screen.onboarding.OnBoardingActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program itself (README "Start the program", `./start.sh`): the local backend, then the real
 * App and its launcher, following every screen it opens and printing what each shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        val backend = ProgramStart.backend()
        println("Local backend (config manager, Mds, Esb, Shield stand-ins): ${backend.baseUrl}")
        try {
            val app = RuntimeEnvironment.getApplication()
            ProgramStart.online(app)
            var screen = ProgramStart.launch(app)
            var shown = emptyList<String>()
            val show = {
                val now = ProgramStart.describe(screen)
                if (now != shown) println(now.joinToString("\n", postfix = "\n")).also { shown = now }
            }
            show()
            var timeout = 30_000L
            while (true) {
                screen = ProgramStart.next(app, timeout, show) ?: break
                timeout = 5_000L
                show()
                // As a new user would: once its pages are shown, the onboarding is closed (main screen next).
                if (screen is OnBoardingActivity) {
                    val pager = screen.findViewById<ViewPager2>(R.id.onboarding_pages)
                    repeat(500) { if (pager.adapter == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
                    show()
                    println("(the onboarding's close button is pressed)\n")
                    screen.findViewById<View>(R.id.onboarding_close).performClick()
                }
            }
            // The main screen's menu: the drawer is opened, as a user would.
            screen.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout)?.let {
                println("(the drawer is opened)\n")
                it.openDrawer(androidx.core.view.GravityCompat.START, false)
                shadowOf(Looper.getMainLooper()).idle()
                show()
            }
        } finally {
            backend.stop()
        }
    }
}
