/*
 * Mounts each success fragment, with its navigation arguments, in a bare Host activity and checks
 * what the screen shows and what its buttons do. show() builds and sets up the Host, then adds the
 * fragment synchronously so its views can be looked up as soon as it returns. Host counts back
 * presses through BackPressHandler, so a test can tell a back press from a finish.
 */
package com.zenrorio.phoenix.ui.screen.profile

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.success.SuccessCardPaymentFragment
import com.zenrorio.phoenix.ui.screen.profile.pincode.PinCodeActivationSuccessFragment
import com.zenrorio.tricoloronline.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import valvovia.BackPressHandler
import valvovia.PinCodeActivationSuccessFragmentArgs
import valvovia.SuccessCardPaymentFragmentArgs

/** The success screens of a promo code activation and of a balance replenished by card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PaymentSuccessScreensTest {
    /**
     * Host takes back presses through BackPressHandler and only counts them in backs, so the close
     * button's effect can be checked without the activity leaving.
     */
    class Host : FragmentActivity(), BackPressHandler {
        var backs = 0
        override fun onBackPressed() { backs++ }
    }

    /**
     * stopKoin clears the global Koin context that App starts, so the next test's App can start
     * one again; Koin refuses to start twice.
     */
    @After
    fun tearDown() = stopKoin()

    private fun show(fragment: Fragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's views are in the activity when
        // show returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    @Test
    fun thePromoCodeSuccessScreenShowsItsTitleClosesBackAndFinishesOnDone() {
        val host = show(PinCodeActivationSuccessFragment().apply { arguments = PinCodeActivationSuccessFragmentArgs("Промокод активирован").toBundle() })
        assertEquals("Промокод активирован", host.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Close is expected to press back once, counted by Host, while done finishes the activity,
        // which isFinishing then reports.
        host.findViewById<TextView>(R.id.btnClose).performClick()
        assertEquals(1, host.backs)
        host.findViewById<TextView>(R.id.btnDone).performClick()
        assertTrue(host.isFinishing)
    }

    @Test
    fun theReplenishSuccessScreenShowsTheSuccessMessage() {
        val host = show(SuccessCardPaymentFragment().apply { arguments = SuccessCardPaymentFragmentArgs("Баланс пополнен на 50 ₽").toBundle() })
        assertEquals("Баланс пополнен на 50 ₽", host.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
