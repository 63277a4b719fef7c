/*
 * Opens the offers screen the way the subscriptions list does. A SubscriptionsListFragment is
 * added to a bare host, the card with the given title is clicked, and OffersActivity is built from
 * the intent the host started for a result. The offers appear in a bottom-sheet DialogFragment
 * found by tag. The tests click offers, push an error through the activity's view model, press
 * back or cancel, and read the result intent the activity leaves. idleUntil idles the main looper
 * up to 200 times, 20 ms apart, and returns silently if the condition never holds.
 */
package com.zenrorio.phoenix.ui.screen.offers

import valvovia.subscriptionTitles
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.ui.screen.subscriptions.list.SubscriptionsListFragment
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.NotPurchasedResult
import valvovia.OffersResult
import valvovia.SignedInBackend

/** The offers screen as the subscriptions list opens it: the subscription's offers, bought by card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OffersScreenTest {
    @get:Rule
    val signedIn = SignedInBackend()

    private fun idleUntil(done: () -> Boolean) {
        // Sleeping lets background loads finish between looper drains; about four seconds of sleep
        // in total at most.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /** The offers screen the subscriptions list opens for the card [title]. */
    private fun openOffersOf(title: String): OffersActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // commitNow adds the fragment synchronously, so its list can be looked up on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SubscriptionsListFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rvSubscriptionsList)
        fun titles() = subscriptionTitles(list)
        idleUntil { title in titles() }
        // The title's index among the children is used as the child to click, which relies on
        // children following the titles' order.
        list.getChildAt(titles().indexOf(title)).performClick()
        // The list starts the offers screen for a result, so the intent is taken from the
        // for-result queue.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        // Idling after setup lets the offers sheet be shown before the tests look it up.
        return Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun sheet(activity: OffersActivity) = activity.supportFragmentManager.findFragmentByTag("OffersBottomSheetDialog") as DialogFragment

    @Test
    fun aSubscriptionOpensItsOffersWithPriceAndPeriodAndAnOfferGoesToPaymentByCard() {
        val offers = openOffersOf("Кино")
        // the offers sheet (OffersBottomSheetFragment, dlg_offers) lists them in its OffersFragment
        val view = sheet(offers).requireDialog().findViewById<RecyclerView>(R.id.offersList)
        assertEquals("Кино", (sheet(offers) as valvovia.OffersBottomSheetFragment).requireView().findViewById<TextView>(R.id.title).text.toString())
        // the offers under their group's title (ItemsAdapter, OfferViewHolder: the price)
        assertEquals(listOf("Кино", "299 ₽"), (0 until view.childCount).map { (view.getChildAt(it).findViewById(R.id.textOfferPrice) ?: view.getChildAt(it) as TextView).text.toString() })

        view.getChildAt(1).performClick()
        // The purchase screen is started asynchronously after the click, hence the poll.
        idleUntil { shadowOf(offers).peekNextStartedActivityForResult() != null }
        val purchase = shadowOf(offers).nextStartedActivityForResult.intent
        assertEquals("com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseActivity", purchase.component!!.className)
        // IntentCompat reads the typed parcelable the same way on every API level.
        val data = IntentCompat.getParcelableExtra(purchase, "CARD_PURCHASE_ARGS_KEY", CardPurchaseData::class.java)!!
        assertEquals("o-kino-month" to "Кино", data.offer.id to data.subscriptionServiceName)
    }

    @Test
    fun aTapOnAnOfferWhoseListWasJustRefreshedBuysNothing() {
        val offers = openOffersOf("Кино")
        val view = sheet(offers).requireDialog().findViewById<RecyclerView>(R.id.offersList)
        // the list's data changed and the tap comes before the next layout: the offer's holder has no position
        view.adapter!!.notifyDataSetChanged()
        view.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(offers).peekNextStartedActivityForResult())
    }

    @Test
    fun aFailedPurchaseShowsItsErrorAndOkLeavesUnpaid() {
        val offers = openOffersOf("Кино")
        // The error is set straight on the view model's state to stand for a failed payment.
        offers.viewModel.purchaseErrorState.value = IllegalStateException("Оплата отклонена")
        shadowOf(Looper.getMainLooper()).idle()
        // The error is shown in an AlertDialog held by a fragment tagged ActionDialogFragment.
        val dialog = (offers.supportFragmentManager.findFragmentByTag("ActionDialogFragment") as DialogFragment).requireDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { offers.isFinishing }
        val result = IntentCompat.getParcelableExtra(shadowOf(offers).resultIntent, OffersActivity.RESULT_KEY, OffersResult::class.java)
        // Confirming the error must end unpaid with isCancelled false.
        assertEquals(false, (result as NotPurchasedResult).isCancelled)
    }

    @Test
    fun backOnTheOffersClosesTheSheet() {
        val offers = openOffersOf("Кино")
        val sheet = sheet(offers)
        (sheet.requireDialog() as androidx.activity.ComponentDialog).onBackPressedDispatcher.onBackPressed()
        idleUntil { !sheet.isAdded }
        assertEquals(false, sheet.isAdded)
    }

    @Test
    fun closingTheOffersLeavesUnpaidWithTheRequest() {
        val offers = openOffersOf("Детский")
        // Calls the sheet's cancel callback directly, as a swipe or outside tap would.
        sheet(offers).onCancel(sheet(offers).requireDialog())
        idleUntil { offers.isFinishing }
        val result = IntentCompat.getParcelableExtra(shadowOf(offers).resultIntent, OffersActivity.RESULT_KEY, OffersResult::class.java)
        // The result hands back the request it was opened with, here the kids subscription.
        assertEquals("s-kids", ((result as NotPurchasedResult).requestData as valvovia.OffersArguments).subscription!!.id)
    }
}
