package valvovia

import com.zenrorio.phoenix.core.model.ui.parental.control.ParentPinState
import java.security.MessageDigest

/**
 * The local parental PIN state: the user's [ParentPinState] in [UserDataStore] (its "parental
 * control params"). A PIN set on the server (`isServerIntegrationPinInstalled`) is checked there,
 * otherwise against the hash kept here.
 */
class ParentPinStore(private val store: ApiService) {

    private val userData get() = store as UserDataStore

    /** Reads and writes the whole stored state. */
    val pinSettings = PinSettings({ userData.parentalControlParams }, { userData.parentalControlParams = it })

    fun pinMode(): PinMode = if (pinSettings.getter().isServerIntegrationPinInstalled) ServerPinMode else LocalPinMode

    fun pinState(): PinMode = pinMode()

    /** Without a signed-in domain (DRM not ready) the server state of the PIN is not known. */
    fun getPinState(): IntegrationState =
        if (userData.drmManager.isReady()) ServerIntegration(pinSettings.getter().isServerIntegrationPinInstalled) else UnknownPinStatus

    /** A film's PIN was just given. */
    fun markVerified() = pinSettings.setter(pinSettings.getter().copy(lastCheckVodDate = System.currentTimeMillis()))
}

class PinSettings(val getter: () -> ParentPinState, val setter: (ParentPinState) -> Unit)

/** Where a PIN is checked: against the local hash or on the server. */
sealed interface PinMode
data object LocalPinMode : PinMode
data object ServerPinMode : PinMode
typealias PinNotInstalled = LocalPinMode
typealias PinInstalled = ServerPinMode

/** The PIN state of a user the server side knows ([ServerIntegration]), or [UnknownPinStatus]. */
interface IntegrationState {
    fun getIsPinInstalled(): Boolean
}

data object UnknownPinStatus : IntegrationState {
    override fun getIsPinInstalled() = false
}

/** What a PIN is asked for: a channel or a film. */
enum class PlayerType { Tv, Vod }

/** SHA-1 of the string in lower-case hex (how the local PIN is kept). */
fun String.sha1Java(): String = MessageDigest.getInstance("SHA-1").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/** A `when` branch that cannot be reached. */
fun avAssertUnreachable(): Nothing = throw NoWhenBranchMatchedException()
