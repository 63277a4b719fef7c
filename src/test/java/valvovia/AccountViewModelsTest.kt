package valvovia

import auth.AuthInteractor
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.CurrentLanguage
import com.zenrorio.walle.DomainType
import com.zenrorio.walle.Walle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/**
 * The account's view models from the App's Koin graph, after a sign-in by SMS code on the local
 * sign-in service: the domains offered for switching (ProfileSwitchToDomainFragment) and the
 * account deletion (DeletingAccountActivity); signed out, the domain list ends in an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccountViewModelsTest {

    private lateinit var backend: LocalBackend
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        runBlocking {
            koin.get<DrmManager>().initialize()
            Walle.reset() // the library keeps a sign-in across runs: each test starts signed out
            Walle.setDrmConfig(backend.baseUrl, "tricolor", CurrentLanguage.L_RU)
            koin.get<DrmManager>().createSession()
        }
    }

    @After
    fun tearDown() {
        Walle.finish()
        backend.stop()
        GlobalContext.stopKoin()
    }

    private fun signIn() = runBlocking {
        val auth = koin.get<AuthInteractor>()
        auth.requestSmsCode("79990001122")
        auth.signInWithSmsCode("79990001122", "1234")
    }

    @Test
    fun signedInTheAccountsSmartCardIsOfferedAndDeletingTheAccountSignsOut() {
        signIn()
        assertEquals(ContentHolder(data = listOf("79990001122")), koin.get<SwitchToDomainViewModel>().domainsState.value)

        val deleting = koin.get<DeletingAccountViewModel>()
        runBlocking { deleting.deleteAccount() }
        assertEquals(ContentHolder(data = Unit), deleting.resultFlow.value)
        assertEquals(DomainType.DT_TEMP, Walle.getDomainType(0L))
        assertFalse(koin.get<AuthInteractor>().isAuthorized())
    }

    @Test
    fun signedOutNoDomainsAreListed() {
        assertNotNull(koin.get<SwitchToDomainViewModel>().domainsState.value.error)
    }
}
