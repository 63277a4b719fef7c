/*
 * Checks a parental PIN, then records when a film's or a channel's check last succeeded. The
 * stored state picks where the check runs: against the local SHA-1 hash, or on the server. Any
 * failure is thrown to the caller.
 */
package valvovia

import android.text.TextUtils
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.LocalParentPinIncorrectException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException
import java.util.concurrent.CancellationException

class ParentPinVerifier(
    private val storage: ParentPinStore,
    private val network: ContentApi,
) {
    private suspend fun verifyRemotePin(pin: String) {
        // The server's failure is caught into a Result so that the stored state can be updated
        // before the same exception is rethrown by getOrThrow. Cancellation passes straight
        // through.
        val checkResult = try {
            network.checkParentPin(pin)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        checkRemotePinResult(checkResult)
        checkResult.getOrThrow()
    }

    private fun checkRemotePinResult(result: Result<Unit>) {
        val error = result.exceptionOrNull()
        // Only the not-set error changes anything: the flag turns false, so pinMode gives
        // LocalPinMode and later checks use the local hash.
        if (error is ServerParentPinNotSetException) {
            val pinSettings = storage.pinSettings
            val current = pinSettings.getter()
            pinSettings.setter(current.copy(isServerIntegrationPinInstalled = false))
        }
    }

    /** [verifyPin] under the older PIN dialog's name (ParentPinConfirmationDialogViewModel). */
    suspend fun check(pin: String, playerType: PlayerType) = verifyPin(pin, playerType)

    suspend fun verifyPin(pinToVerify: String, playerType: PlayerType) {
        when (storage.pinState()) {
            PinNotInstalled -> {
                // The stored code is the PIN's SHA-1 hex. If the stored code is null, it never
                // matches.
                if (!TextUtils.equals(pinToVerify.sha1Java(), storage.pinSettings.getter().parentalControlCode)) {
                    throw LocalParentPinIncorrectException()
                }
            }
            is PinInstalled -> {
                verifyRemotePin(pinToVerify)
            }
            else -> {
                avAssertUnreachable()
            }
        }
        // Reached only after a successful check, because each failure above throws.
        when (playerType) {
            PlayerType.Vod -> storage.markVerified()
            PlayerType.Tv -> {
                val preferences = storage.pinSettings
                preferences.setter(preferences.getter().copy(lastCheckTvDate = System.currentTimeMillis()))
            }
            else -> avAssertUnreachable()
        }
    }
}
