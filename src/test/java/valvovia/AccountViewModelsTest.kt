package valvovia

import android.os.Looper
import auth.AuthInteractor
import com.zenrorio.phoenix.App
import com.zenrorio.walle.DomainType
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account's view models from the App's Koin graph, after a sign-in by SMS code on the local
 * sign-in service: the domains offered for switching (ProfileSwitchToDomainFragment) and the
 * account deletion (DeletingAccountActivity); signed out, the domain list ends in an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccountViewModelsTest {

    @get:Rule val app = AppBackend()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        System.setProperty(com.zenrorio.phoenix.core.config.ServerSettings.PROPERTY, app.backend.baseUrl)
        runBlocking { app.newDrmSession() }
    }

    @After
    fun tearDown() {
        Walle.finish()
    }

    private fun signIn() = runBlocking {
        val auth = koin.get<AuthInteractor>()
        auth.requestSmsCode("79990001122")
        auth.signInWithSmsCode("79990001122", "1234")
    }

    // The ids are read on the DRM manager's thread and published on the main one.
    private fun domains() = koin.get<SmartCardIdsViewModel>().domainsState.let { state ->
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (!state.value.loading) return state.value; Thread.sleep(20) }
        state.value
    }

    @Test
    fun signedInTheAccountsOwnSmartCardIsNotOfferedAndDeletingTheAccountSignsOut() {
        signIn()
        assertEquals(ContentHolder(data = emptyList<String>()), domains())

        val deleting = koin.get<DrmViewModel>()
        runBlocking { deleting.deleteAccount() }
        assertEquals(ContentHolder(data = Unit), deleting.resultFlow.value)
        assertEquals(DomainType.DT_TEMP, Walle.getDomainType(0L))
        assertFalse(koin.get<AuthInteractor>().isAuthorized())
    }

    @Test
    fun signedOutNoDomainsAreListed() {
        assertNotNull(domains().error)
    }
}
