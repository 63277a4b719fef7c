/*
 * Aligns the stored parental PIN settings with the current PIN mode. Local mode clears the PIN
 * state. Server mode asks the content API to reset the PIN and marks the server PIN as not
 * installed. That happens when the reset succeeds or when the server reports that no PIN is set.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.parental.control.ParentPinState
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException
import java.util.concurrent.CancellationException

internal class ParentPinChecker(
    private val state: ParentPinStore,
    private val settings: ContentApi,
) {

    suspend fun checkPinState(): Unit = when (state.pinMode()) {
        // Replaces the whole stored state with a fresh ParentPinState(null) instead of copying the
        // current one.
        LocalPinMode -> state.pinSettings.setter(ParentPinState(null))

        is ServerPinMode -> resolveServerPin()
    }

    private suspend fun resolveServerPin() {
        // catches like runCatching, but lets cancellation through
        val result = try {
            settings.resetParentPin()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            val accessor = state.pinSettings
            // Read, copy and write back, so every other field of the stored state is kept.
            accessor.setter(accessor.getter().copy(isServerIntegrationPinInstalled = false))
        }

        val throwable = result.exceptionOrNull()
        if (throwable is ServerParentPinNotSetException) {
            val accessor = state.pinSettings
            accessor.setter(accessor.getter().copy(isServerIntegrationPinInstalled = false))
        }

        // Any failure is rethrown to the caller, including ServerParentPinNotSetException after
        // its flag update; success returns Unit.
        result.getOrThrow()
    }
}
