/*
 * Robolectric tests that open the onboarding activity against the local Mds rule and check its two
 * ways out. Each test starts with open(), which pumps the main looper until the pager has an
 * adapter, so the pages are there before anything is read or clicked. The close button must start
 * MainActivity, finish the onboarding and leave the shown onboarding's id in the UserDataStore
 * taken from Koin. The last page's sign-in button must start AuthenticationActivity for a result,
 * and a successful result must then start MainActivity.
 */
package com.zenrorio.phoenix.ui.screen.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import valvovia.AuthResult
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.MdsBackend
import valvovia.UserDataStore

/**
 * The onboarding screen with the App's Koin over the local Mds: the published onboarding's pages, closed
 * to the main screen; its sign-in button signs in first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OnBoardingScreenTest {
    @get:Rule
    val mds = MdsBackend()

    /**
     * Polls up to 250 times. While the adapter is still null and the activity is not finishing,
     * each round idles the main looper and then sleeps 20 ms, so the wait is at most about five
     * seconds. It returns the pair even if the pages never came, and the callers' `!!` on the
     * adapter then fails.
     */
    private fun open(): Pair<OnBoardingActivity, ViewPager2> {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_pages)
        // The sleep gives background loading time to post its result, because idling the looper
        // only runs tasks that are already queued. The isFinishing check ends the wait early if
        // the activity has closed itself.
        repeat(250) { if (pager.adapter == null && !activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        return activity to pager
    }

    @Test
    fun showsTheConfigsPagesAndClosesToTheMainScreenAsShown() {
        val (activity, pager) = open()
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals("Live TV", activity.findViewById<TextView>(R.id.onboarding_title).text.toString())

        activity.findViewById<android.view.View>(R.id.onboarding_close).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // Exactly one id is expected in the store: the one recorded when the close button was
        // clicked.
        assertEquals(setOf("ob-welcome"), GlobalContext.get().get<UserDataStore>().onboardingShownIds)
    }

    @Test
    fun theLastPagesSignInButtonSignsInBeforeTheMainScreen() {
        val (activity, pager) = open()
        // Passing false switches pages without smooth scrolling, so the idle on the next line is
        // enough to settle the pager.
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager2's child 0 is its inner RecyclerView. Its holder for adapter position 1 is the
        // second, last page, and it is null if that page has not been bound yet.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        (page.findViewById<LinearLayout>(R.id.onboarding_buttons).getChildAt(0) as Button).apply { assertEquals("Sign in", text) }.performClick()

        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthenticationActivity::class.java.name, signIn.intent.component!!.className)
        // Delivers the sign-in screen's answer as if it had finished with RESULT_OK and
        // AuthResult.SuccessAuth under "result". Only after this may the main screen be started.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("result", AuthResult.SuccessAuth))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
