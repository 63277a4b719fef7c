/*
 * Hosts the profile nav graph in a NavHostFragment, goes to the support screen and on to the about
 * screen, then reads the rows of the about list. It checks the row texts, that the second row
 * starts LicenseActivity for the user agreement and that the fourth row navigates to the rating
 * dialog. The main looper is idled after each navigation, so pending fragment transactions have
 * run before any view is read.
 */
package com.zenrorio.phoenix.ui.screen.profile.about

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity
import com.zenrorio.tricoloronline.mobile.R
import license.LicenseType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The about screen, reached from the support screen: its rows, the licence screen and the rating dialog its rows open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AboutFragmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theAboutScreenShowsTheVersionAndOpensTheUserAgreement() {
        // The theme is set before setup because AppCompat views need an AppCompat theme when they
        // inflate.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.navigation.profile)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.navigate(R.id.profileSupportFragment)
        // The action is navigated from the support destination, the screen the about screen is
        // reached from.
        host.navController.navigate(R.id.actionToAboutFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.container)
        // An explicit measure and layout at 1000 by 2000 px makes the RecyclerView create child
        // views for its rows before they are read; a row below that height would not be a child
        // and would be missing from rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        assertEquals(listOf("Версия 2.14.0.3076", "Пользовательское соглашение", "Политика конфиденциальности", "Оценить приложение"), rows.map { it.text.toString() })
        rows[1].performClick()
        // Robolectric records started activities, and this takes the next one started for a
        // result; the licence type travels as a serializable extra under LICENSE_TYPE.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LicenseActivity::class.java.name, started.component!!.className)
        assertEquals(LicenseType.USER_AGREEMENT, started.getSerializableExtra("LICENSE_TYPE"))
        // The rating row navigates inside the graph instead of starting an activity, so the looper
        // is idled and the current destination is checked.
        rows[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.rateAppDialog, host.navController.currentDestination!!.id)
    }
}
