/*
 * Runs one account action as a suspending task over a PlayerViewModel: action 0 adds key as an
 * e-mail address through the account repository, and any other value switches the DRM domain to
 * key. Each branch wraps the call in a Result and rethrows CancellationException so that
 * cancelling the scope still stops the task. Success reloads content and records an event, and
 * failure pushes the exception to a gate or a state emitter.
 */
package valvovia

import com.google.protobuf.Value
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

// Action 0 adds an e-mail address, any other value switches the DRM domain.
class AccountActionTask(
    private val viewModel: PlayerViewModel,
    private val key: String,
    private val action: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            0 -> {
                val result = try {
                    viewModel.accountRepository.addEmail(key)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result.onSuccess {
                    viewModel.loadContent(true)
                    viewModel.analytics.trackEvent("MailAdded", emptyMap())
                }.onFailure { exception ->
                    viewModel.setBuffering(false)
                    // The failure path clears buffering first, then hands the exception to
                    // loadingGate, and sends no analytics event.
                    viewModel.loadingGate.emit(exception)
                }
            }
            else -> {
                // This is read once before the call, so success and failure both emit to the same
                // state instance.
                val domainSwitchState = viewModel.domainSwitchState
                val result = try {
                    viewModel.drmService.switchDomain(key)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result.onSuccess {
                    val domainValue: Value = ProtoValues.of(3)
                    viewModel.eventTracker.track(
                        TrackerEvent.SwitchDomainCompleted,
                        mapOf("SwitchDomain" to domainValue)
                    )
                    domainSwitchState.emit(UiResult.success(Unit))
                    viewModel.loadContent(true)
                }.onFailure { exception ->
                    domainSwitchState.emit(UiResult.error(exception))
                }
            }
        }
    }
}
