/*
 * Opens the payment method details destination of the profile graph with a BankCard passed through
 * PaymentMethodDetailsArgs, and acts on the Compose screen by invoking the OnClick actions of its
 * text nodes. The SignedInBackend rule gives a signed-in session. methods() reads the account's
 * payment methods straight from PaymentMethodService, using the id and token from the DRM
 * manager's synced state, so each action's effect is checked on the service and not only on
 * screen. await() polls the looper until the screen shows the expected state.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.details

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.PaymentMethodDetailsArgs
import valvovia.PaymentMethodService

/** A bound card's screen: autopay turned on through the payment stand-in, then the card removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PaymentMethodDetailsScreenTest {
    /**
     * The rule supplies the signed-in account whose payment methods the service returns.
     */
    @get:org.junit.Rule
    val signedIn = valvovia.SignedInBackend()
    /**
     * As a getter, each use reads the Koin context current at that moment rather than one captured
     * when the test object was created.
     */
    private val koin get() = GlobalContext.get()

    private fun texts(view: View) = valvovia.composeTexts(view)

    /**
     * syncState gives the abonent id and token the service call needs; runBlocking waits for both
     * calls.
     */
    private fun methods() = runBlocking {
        val info = koin.get<DrmManager>().syncState()
        koin.get<PaymentMethodService>().getPaymentMethods(info.abonentId, info.token)
    }

    /**
     * Up to 150 rounds, 20 ms apart, returning early once done holds; it never fails by itself, so
     * the following assert reports a timeout.
     */
    private fun await(done: () -> Boolean) {
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    /**
     * Set by open() and read after removal to check which destination the screen left for.
     */
    private lateinit var host: NavHostFragment

    private fun open(card: PaymentMethod): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        host = NavHostFragment.create(R.navigation.profile)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Navigating by id with the args bundle puts the card into the destination's arguments.
        host.navController.navigate(R.id.paymentMethodDetailsFragment, PaymentMethodDetailsArgs(card).toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    @Test
    fun autopayTurnsOnAndARemovedCardLeavesTheScreen() {
        // "pm-1" is a card the payment service finds, unlike "pm-gone" in the second test.
        val view = open(PaymentMethod.BankCard("pm-1", false, null, "VISA", "\u2022\u2022\u2022\u2022 4242"))
        assertEquals(listOf("VISA \u2022\u2022\u2022\u2022 4242", "Автоплатёж выключен", "Удалить способ оплаты"), texts(view).keys.toList())

        // Invoking the autopay text's own OnClick turns autopay on; the service must then report
        // it on for the one card.
        texts(view).getValue("Автоплатёж выключен").config[SemanticsActions.OnClick].action!!.invoke()
        await { "Автоплатёж включён" in texts(view) }
        assertEquals(listOf(true), methods().map { it.isAutoPaymentOn })

        texts(view).getValue("Удалить способ оплаты").config[SemanticsActions.OnClick].action!!.invoke()
        // Removing the card leaves the details screen for the profile main screen, and the service
        // then has no methods.
        await { host.navController.currentDestination?.id != R.id.paymentMethodDetailsFragment }
        assertEquals(R.id.profileMainScreenFragment, host.navController.currentDestination!!.id)
        assertEquals(emptyList<PaymentMethod>(), methods())
    }

    @Test
    fun aRefusedActionShowsTheServicesErrorUntilDismissedAndKeepsTheSwitch() {
        // "pm-gone" is an id the service does not find, so the switch action is refused with the
        // service's message.
        val view = open(PaymentMethod.BankCard("pm-gone", false, null, "MIR", "\u2022\u2022\u2022\u2022 1111"))
        texts(view).getValue("Автоплатёж выключен").config[SemanticsActions.OnClick].action!!.invoke()
        await { "Способ оплаты не найден" in texts(view) }
        assertEquals(listOf("MIR \u2022\u2022\u2022\u2022 1111", "Автоплатёж выключен", "Удалить способ оплаты", "Способ оплаты не найден"), texts(view).keys.toList())
        // The error text has its own click action, which dismisses it; afterwards only the three
        // texts of the screen remain, and the switch still reads off.
        texts(view).getValue("Способ оплаты не найден").config[SemanticsActions.OnClick].action!!.invoke()
        await { "Способ оплаты не найден" !in texts(view) }
        assertEquals(3, texts(view).size)
    }
}
