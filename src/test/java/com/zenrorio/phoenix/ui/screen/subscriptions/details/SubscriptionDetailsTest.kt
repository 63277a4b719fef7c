/*
 * Hosts the app's main navigation graph in a bare activity, starting at the subscriptions list
 * over a signed-in backend. It checks a subscription's details screen and its contents screen.
 * detailsOf builds the host, waits for the named card, clicks it and waits until the details show
 * that name; both tests go through it. The first test reads the details and confirms the
 * cancel-renewal dialog, which leads to a view intent. The second adds the Mds URL to the start
 * params and follows each subscription's contents to its first feed's items.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions.details

import valvovia.subscriptionTitles
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity
import org.koin.core.context.GlobalContext
import valvovia.ApiConfig
import valvovia.SignedInBackend
import valvovia.StartParam

/** The subscriptions list opens the details of a subscription not for sale, whose contents list its feeds' items; one paid on Google Play leads to the store to cancel its renewal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h1600dp")
class SubscriptionDetailsTest {
    @get:Rule
    val signedIn = SignedInBackend()

    private fun waitFor(condition: () -> Boolean) {
        // Pumps the main looper up to 200 times with 20 ms sleeps. It returns quietly on timeout,
        // leaving failure to the caller's assertions.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (condition()) return; Thread.sleep(20) }
    }

    /** The subscriptions list (the main graph's) whose card [title] was clicked, showing that subscription's details. */
    private fun detailsOf(title: String): Pair<AppCompatActivity, NavHostFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, which its navController needs on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        // The start destination is changed on the inflated graph before the graph is set, so the
        // subscriptions list opens first.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.main).apply { setStartDestination(R.id.subscriptionsListFragment) }
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvSubscriptionsList)
        fun titles() = subscriptionTitles(list)
        // After the card appears, the child at the title's index is clicked, which relies on the
        // children lining up with the titles read.
        waitFor { title in titles() }
        list.getChildAt(titles().indexOf(title)).performClick()
        // Safe call, because the name view only exists once the details screen has been navigated
        // to.
        waitFor { activity.findViewById<TextView>(R.id.name)?.text == title }
        return activity to host
    }

    @Test
    fun aCardNotForSaleOpensItsDetailsAndTheCancelButtonLeadsToTheStore() {
        val (activity, host) = detailsOf("Музыка")

        assertEquals(R.id.subscriptionDetailsFragment, host.navController.currentDestination?.id)
        // Opens the additional parameters, so their list has a first row to read.
        activity.findViewById<View>(R.id.additionalParamButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Музыка", "Концерты и клипы", "Концерты в HD"),
            listOf(text(R.id.name), text(R.id.description), (activity.findViewById<RecyclerView>(R.id.additionalParamsRv).getChildAt(0) as TextView).text))
        // not for sale: the status shows the end date (01.01.2027 00:00 at UTC+3) in the device's time zone (SubscriptionDetailsHandler)
        assertEquals(true, text(R.id.statusCode).matches(Regex("Активна до (31\\.12\\.2026|01\\.01\\.2027)")))
        // For this subscription, the period line repeats the status text.
        assertEquals(text(R.id.statusCode), text(R.id.periodText))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.detailsButton).visibility)

        activity.findViewById<View>(R.id.cancelAutoRenewalButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = host.childFragmentManager.primaryNavigationFragment!!
        // The confirmation dialog is looked up by its tag in the details fragment's child manager.
        // Its positive button confirms.
        val dialog = (details.childFragmentManager.findFragmentByTag("ActionDialogFragment") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(activity).nextStartedActivity
        // Confirming starts ACTION_VIEW on the store's subscriptions page, where renewal is
        // cancelled.
        assertEquals(Intent.ACTION_VIEW to "https://play.google.com/store/account/subscriptions", store.action to store.dataString)
    }

    @Test
    fun theContentsOfMusicAndAnEndedSubscriptionListTheirFeedsItems() { // an ended one (Документальное) opens its details too
        // updateAndGet adds the Mds URL to the existing start params instead of replacing them.
        GlobalContext.get().get<ApiConfig>().startParams.updateAndGet { it + (StartParam.MDS_URL to "${signedIn.backend.baseUrl}/mds/") }
        // Each subscription is opened fresh by detailsOf. Its expected items are its first feed's
        // titles, in order.
        for ((title, items) in listOf("Музыка" to listOf("Night Train to Riga", "Summer in Tbilisi"), "Документальное" to listOf("The Quiet Witness", "Paper Dragons"))) {
            val details = detailsOf(title).first
            details.findViewById<View>(R.id.contentButton).performClick()
            val intent = shadowOf(details).nextStartedActivity
            val content = Robolectric.buildActivity(SubscriptionContentCategoryActivity::class.java, intent).setup().get()
            // Exact 1080×1920 specs and a layout make the list create its rows. A list not found
            // yields an empty list through orEmpty.
            fun texts(list: Int, text: Int) = content.findViewById<RecyclerView>(list)?.let { l ->
                l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                l.layout(0, 0, 1080, 1920)
                (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(text) }
            }.orEmpty()
            // Once feed titles appear, the parent of the first title, its row, is clicked to open
            // that feed's items.
            waitFor { texts(R.id.rvFeeds, R.id.feedTitle).isNotEmpty() }
            (texts(R.id.rvFeeds, R.id.feedTitle)[0].parent as View).performClick()
            waitFor { texts(R.id.recyclerView, R.id.title).isNotEmpty() }
            // The items' titles must match exactly and in order.
            assertEquals(items, texts(R.id.recyclerView, R.id.title).map { it.text.toString() })
        }
    }
}
