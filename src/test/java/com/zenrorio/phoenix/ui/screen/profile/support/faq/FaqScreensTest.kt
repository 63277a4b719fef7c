/*
 * Checks the FAQ screens of the profile graph: categories loaded from the backend, a category's
 * questions, and a question's answer shown in a WebView. It also checks that the list is empty
 * when the backend is stopped before loading. openFaq loads the backend params and can then stop
 * the backend before showing the categories destination. awaitLoaded waits for the progress view
 * to hide before any list is read.
 */
package com.zenrorio.phoenix.ui.screen.profile.support.faq

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.AppBackend

/** Support FAQ: categories from the backend, a category's questions, a question's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FaqScreensTest {
    /**
     * Each test gets a test backend that serves the FAQ data.
     */
    @get:Rule val app = AppBackend()

    private fun openFaq(backendGone: Boolean = false): AppCompatActivity {
        app.loadParams()
        // The backend is stopped after the params load, so only the FAQ request fails.
        if (backendGone) app.backend.stop()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.navigation.profile)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.navigate(R.id.faqCategoryFragment)
        return activity
    }

    private fun AppCompatActivity.awaitLoaded(): View {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // A hidden progress view means loading has finished, whether it succeeded or failed.
            if (findViewById<View>(R.id.progressLayout).visibility == View.GONE) return findViewById(R.id.recyclerView)
            Thread.sleep(20)
        }
        throw AssertionError("the FAQ never stopped loading")
    }

    /**
     * Each row is itself a TextView, so its text is its title.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * Taps the first row whose text equals title, then idles so the next screen is shown.
     */
    private fun RecyclerView.click(title: String) {
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text == title }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCategoryListsItsQuestionsAndAQuestionShowsItsAnswer() {
        val activity = openFaq()
        val categories = activity.awaitLoaded() as RecyclerView
        assertEquals(listOf("Watching", "Account"), categories.titles())

        categories.click("Watching")
        // The questions screen lives in the same activity, and its list is looked up by id once
        // the tap has idled.
        val questions = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals("Watching", activity.findViewById<TextView>(R.id.titleView).text)
        assertEquals(listOf("Why does a channel not play?", "How do I watch a past programme?"), questions.titles())

        questions.click("How do I watch a past programme?")
        assertEquals("How do I watch a past programme?", activity.findViewById<TextView>(R.id.titleView).text)
        // The answer is handed over as HTML through loadDataWithBaseURL, not as a URL. The shadow
        // keeps the data of the last such call.
        val page = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        assertEquals("<p>Open the guide, pick the programme and press Play.</p>", page.data)
    }

    @Test
    fun withoutTheBackendTheScreenStopsLoadingAndListsNothing() {
        val categories = openFaq(backendGone = true).awaitLoaded() as RecyclerView
        // With the request failed, loading still ends, and the list has no rows.
        assertTrue(categories.titles().isEmpty())
    }
}
