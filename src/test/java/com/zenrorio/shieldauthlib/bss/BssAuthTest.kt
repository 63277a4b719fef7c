/*
 * Robolectric tests of the BSS part of the Shield library, run against a LocalBackend that is
 * started before each test and stopped after it. The bss helper builds a library instance aimed at
 * a chosen server URL. The await helper turns the library's callback calls into a blocking pair of
 * result and message. Successful flows request a verification code first, sign in with it, and
 * then use the returned token for subscriber info or account deletion. An unreachable loopback
 * port and an empty token cover failures on the client side.
 */
package com.zenrorio.shieldauthlib.bss

import com.zenrorio.shieldauthlib.Language
import com.zenrorio.shieldauthlib.PlatformContext
import com.zenrorio.shieldauthlib.ShieldAuthConfig
import com.zenrorio.shieldauthlib.ShieldAuthLib
import com.zenrorio.shieldauthlib.ShieldError
import com.zenrorio.shieldauthlib.ShieldMessage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/**
 * Sign-in by phone and SMS code through the Shield library (BSS), against the sign-in stand-in of
 * the local backend (subscribers of stubs/data/shield.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BssAuthTest {

    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        // Each test gets a fresh backend; its baseUrl is the default server for bss.
        backend = LocalBackend().start()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * The !! turns a null from construct into an immediate test failure. Every instance shares
     * instanceId 1 and the same fixed config strings.
     */
    private fun bss(server: String = backend.baseUrl): BssAuth = ShieldAuthLib.construct(
        instanceId = 1L,
        shieldConfig = ShieldAuthConfig(server, "test", "aptp_ott", "ANDROID", Language.RU, "tricolor"),
        platformContext = PlatformContext(RuntimeEnvironment.getApplication())
    )!!.bss

    /** Waits for a library completion (they run on a background thread). */
    private fun <T> await(call: ((T?, ShieldMessage?) -> Unit) -> Unit): Pair<T?, ShieldMessage?> {
        // The latch counts the single completion. The result is written on the library's thread
        // and read here only after await, which CountDownLatch orders safely.
        val latch = CountDownLatch(1)
        var result: Pair<T?, ShieldMessage?> = null to null
        call { value, message -> result = value to message; latch.countDown() }
        // latch.await returns false after 15 seconds without a callback, so the test fails instead
        // of hanging.
        assertTrue("no answer", latch.await(15, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun knownSubscriberSignsInWithTheSmsCode() {
        val bss = bss()
        // The code request must come before sign-in. 60 is the expiredTime the backend reports for
        // this phone's code.
        val (code, codeError) = await { bss.requestVerificationCode("79990001122", it) }
        assertNull(codeError)
        assertEquals(60, code!!.expiredTime)

        // "1234" is the code the backend accepts for 79990001122. A non-empty token is the only
        // sign of success checked.
        val (auth, authError) = await { bss.signInWithVerificationCode("79990001122", "1234", it) }
        assertNull(authError)
        assertTrue(auth!!.token.isNotEmpty())

        // The token from sign-in authorizes the info request. 100200300 is the id the backend
        // holds for this phone.
        val (info, _) = await { bss.requestSubscriberInfo(auth.token, it) }
        assertEquals("100200300", info!!.id)
    }

    @Test
    fun wrongCodeGivesTheServersMessage() {
        val bss = bss()
        // The code is requested exactly as in the successful flow, so only the code sent differs
        // between the two tests.
        await { bss.requestVerificationCode("79990001122", it) }

        val (auth, error) = await { bss.signInWithVerificationCode("79990001122", "0000", it) }
        assertNull(auth)
        // Both the code 3803 and the text come from the server's answer.
        assertEquals(3803, error!!.code)
        assertEquals("Неверный код подтверждения", error.text)
    }

    @Test
    fun unknownSubscriberIsRefused() {
        // Searching for an unregistered phone reports status REG_AVAILABLE, compared here by its
        // enum name.
        val (search, _) = await { bss().searchSubscriberId("70000000000", it) }
        assertEquals("REG_AVAILABLE", search!!.status.name)

        // Each bss() call builds a new instance. The code request for this unknown phone fails
        // with 3801.
        val (code, error) = await { bss().requestVerificationCode("70000000000", it) }
        assertNull(code)
        assertEquals(3801, error!!.code)
    }

    @Test
    fun noServerIsReportedAsNoInternet() {
        // Nothing listens on loopback port 1, so the connection fails. The library reports that as
        // NO_INTERNET with a fixed text that includes its code.
        val (auth, error) = await { bss("http://127.0.0.1:1").signInWithVerificationCode("79990001122", "1234", it) }
        assertNull(auth)
        assertEquals(ShieldError.NO_INTERNET.code, error!!.code)
        assertEquals("Отсутствует подключение к интернету (код 1001)", error.text)
    }

    @Test
    fun emptyTokenIsCaughtBeforeAnyRequest() {
        // The server is unreachable here, so a real request would end in NO_INTERNET. Getting
        // ERROR_ACCOUNT_INFO_2 instead shows the empty token was refused before any connection.
        val (info, error) = await { bss("http://127.0.0.1:1").requestSubscriberInfo("", it) }
        assertNull(info)
        assertEquals(ShieldError.ERROR_ACCOUNT_INFO_2.code, error!!.code)
    }

    @Test
    fun deletedAccountTokenNoLongerWorks() {
        val bss = bss()
        await { bss.requestVerificationCode("79990003344", it) }
        // A second subscriber, signed in with code 5678; first is the sign-in result.
        val token = await { bss.signInWithVerificationCode("79990003344", "5678", it) }.first!!.token

        val latch = CountDownLatch(1)
        // deleteAccount's callback carries only a message, so await does not fit. Starting with a
        // non-null value makes the assertNull pass only if the callback really ran with null.
        var deleteError: ShieldMessage? = ShieldMessage(-1, "")
        bss.deleteAccount(token) { deleteError = it; latch.countDown() }
        assertTrue(latch.await(15, TimeUnit.SECONDS))
        assertNull(deleteError)

        val (info, error) = await { bss.requestSubscriberInfo(token, it) }
        assertNull(info)
        assertNotNull(error)
        // After deletion, the same token draws 3804 from the server.
        assertEquals(3804, error!!.code)
    }
}
