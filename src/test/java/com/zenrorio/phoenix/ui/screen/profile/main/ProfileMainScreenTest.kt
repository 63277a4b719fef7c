/*
 * Sets ProfileMainScreen as the Compose content of a plain ComponentActivity, with a card callback
 * that records each opened card and its flag in opened. open() points the server settings at the
 * AppBackend rule, starts a DRM session, loads config params and signs in if asked, all before the
 * content is set. texts() polls the composed semantics texts until a given text appears, and
 * click() runs the OnClick action of the nearest clickable ancestor. Walle is reset and finished
 * after each test.
 */
package com.zenrorio.phoenix.ui.screen.profile.main

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import auth.AuthInteractor
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import valvovia.composeTexts
import valvovia.AppBackend

/** The profile tab (its screen with the App's view model): the signed-in subscriber; a guest's cards locked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h1200dp")
class ProfileMainScreenTest {
    @get:Rule val app = AppBackend()
    /**
     * Filled by the card callback in click order; each pair is a card type and the boolean passed
     * with it, which the tests expect to be true when signed in and false for a guest.
     */
    private val opened = mutableListOf<Pair<ProfileCardType, Boolean>>()

    @After
    fun tearDown() {
        Walle.reset()
        Walle.finish()
    }

    private fun open(signedIn: Boolean): ComponentActivity {
        System.setProperty(ServerSettings.PROPERTY, app.backend.baseUrl)
        val koin = GlobalContext.get()
        runBlocking {
            app.newDrmSession()
            koin.get<valvovia.ConfigParamsLoader>().loadParams()
            if (signedIn) koin.get<AuthInteractor>().run { requestSmsCode("79990001122"); signInWithSmsCode("79990001122", "1234") }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The second lambda is the card callback and the other two do nothing here; the last
        // argument is taken from Koin by its parameter type.
        activity.setContent { ProfileMainScreen({}, { type, auth -> opened += type to auth }, {}, koin.get()) }
        return activity
    }

    /**
     * Polls up to 250 rounds, 20 ms apart, reading the texts under the content view's first child,
     * the view setContent adds; it returns once until holds and otherwise fails, listing the texts
     * it saw.
     */
    private fun ComponentActivity.texts(until: (Map<String, *>) -> Boolean): Map<String, androidx.compose.ui.semantics.SemanticsNode> {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val texts = composeTexts(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
            if (until(texts)) return texts
            Thread.sleep(20)
        }
        throw AssertionError(composeTexts(findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)).keys.toString())
    }

    private fun click(node: androidx.compose.ui.semantics.SemanticsNode) {
        // The text is often on a child of the clickable element, so the walk climbs through the
        // parents to the first node with OnClick and invokes it directly, with no touch input;
        // first() throws if no node has it.
        generateSequence(node) { it.parent }.first { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theSignedInSubscriberIsShownAndItsCardsOpenTheirScreens() {
        // "Выйти" appearing marks the signed-in content as loaded before the other texts are read.
        val texts = open(signedIn = true).texts { "Выйти" in it }
        assertTrue(texts.keys.toString(), texts.keys.any { it.startsWith("Мобильный телефон: ") } && texts.keys.any { it.startsWith("ID: ") })
        click(texts.getValue("Способы оплаты"))
        click(texts.getValue("Аккаунт"))
        click(texts.getValue("Мои фильмы")) // watch later, history and purchases
        // Each invoked action calls the callback synchronously, so opened holds the three cards in
        // click order, each with true.
        assertEquals(listOf(ProfileCardType.PaymentMethods to true, ProfileCardType.Account to true, ProfileCardType.MyFilm to true), opened)
    }

    @Test
    fun aGuestIsAskedToSignInAndItsCardsNeedingOneAreLocked() {
        val texts = open(signedIn = false).texts { "Настройки" in it }
        // The sign-in prompt is present and "Выйти" is absent, which is how the guest state shows.
        assertTrue("Войдите или зарегистрируйтесь, чтобы пользоваться всеми сервисами" in texts && "Выйти" !in texts)
        click(texts.getValue("Настройки"))
        // Disabled is set on the card, the parent of its text node, so the payment card is locked;
        // only the settings click reached the callback, and it came with false.
        assertTrue(androidx.compose.ui.semantics.SemanticsProperties.Disabled in texts.getValue("Способы оплаты").parent!!.config)
        assertEquals(listOf(ProfileCardType.Settings to false), opened)
    }
}
