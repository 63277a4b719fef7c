/*
 * Checks that the rate-app dialog reacts only to ratings the user gives. openDialog shows the
 * fragment with a Profile open code on a plain AppCompat host, drains the main looper and returns
 * the dialog's rating bar. rateByUser calls the bar's listener with fromUser set to true, the way
 * a touch would. A high rating must start a view intent for the app's store page and close the
 * dialog. A rating set by code must start nothing, and a low rating must start a mail intent.
 */
package com.zenrorio.phoenix.ui.screen.main.dialog

import android.content.Intent
import android.os.Looper
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.util.statistics.rateapp.RateAppOpenCode
import com.zenrorio.tricoloronline.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The rate-app dialog as the app shows it (Koin of the real App): a rating sends the user on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RateAppDialogFragmentTest {

    /**
     * The AppCompat theme is set before setup(), so it is in place when the activity inflates
     * AppCompat views; JUnit builds a new host for each test.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_AppCompat_Light) }.setup().get()

    @After
    fun tearDown() {
        // Robolectric creates a new App for each test, so the global Koin context is stopped here
        // to let the next App start it again.
        stopKoin()
    }

    private fun openDialog(): RatingBar {
        RateAppDialogFragment().apply { arguments = bundleOf("rateAppOpenCode" to RateAppOpenCode.Profile) }
            .show(activity.supportFragmentManager, "rate")
        // show() commits the fragment asynchronously, so the looper must be idled before any
        // dialog exists to be found.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)
    }

    private fun RatingBar.rateByUser(stars: Float) {
        // fromUser = true is the case the fragment acts on; setting rating from code calls the
        // same listener with false.
        onRatingBarChangeListener.onRatingChanged(this, stars, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aHighRatingOpensTheStorePageOfTheApp() {
        val bar = openDialog()
        // the stars are the app's rating bar (its star art tiled across the bar)
        assertTrue(bar is com.zenrorio.phoenix.views.VectorCapableRatingBar)
        bar.rateByUser(5f)
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity pops the oldest one.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${activity.packageName}", intent.dataString)
        assertFalse(activity.supportFragmentManager.fragments.any { it is RateAppDialogFragment })
    }

    @Test
    fun aLowRatingWritesToSupportAndARatingSetByCodeDoesNothing() {
        val bar = openDialog()
        // This calls the listener with fromUser false, and the next check shows that nothing is
        // started.
        bar.rating = 2f
        assertNull(shadowOf(activity).nextStartedActivity)

        bar.rateByUser(3.5f)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        assertEquals("support@example.com", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The 3.5 rating appears as 3 in the subject, so the fraction is dropped rather than
        // rounded up.
        assertEquals("[ANDROID] Оценка приложения - (оценка 3)", intent.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
