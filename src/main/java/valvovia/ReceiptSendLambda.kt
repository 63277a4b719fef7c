/*
 * A suspend block whose type selects one of three presenter jobs run against owner.contentChecker.
 * Each job wraps its work in a Result and rethrows CancellationException, so cancelling the
 * coroutine is never reported to the presenter as a failure. Type 0 collects the connection state
 * flow, type 1 starts age-rating verification, and any other type checks the age rating.
 */
package valvovia

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ReceiptSendLambda(
    val owner: AuthPresenter,
    val type: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (type) {
            0 -> {
                // Cancellation is rethrown, any other failure is reported
                val result: Result<Unit> = try {
                    val checker = owner.contentChecker
                    val stateFlow = (checker.contentRepository as ConfigSourceImpl).connectionStateFlow
                    // collect suspends until the flow ends, so success is recorded only when the
                    // flow completes without error.
                    FlowTransform(2, stateFlow, checker).collect(PresenterCollector(owner, 0))
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result.onFailure { exc ->
                    if (owner.isActive()) {
                        owner.presenter.onFailure(exc)
                    }
                    owner.value = true
                }
            }
            1 -> {
                val result: Result<Unit> = try {
                    val checker = owner.contentChecker
                    // The logged-in flag is taken from whether the presenter is a LoginContainer.
                    val isLoggedIn = owner.presenter is LoginContainer
                    checker.startAgeRatingVerification(isLoggedIn)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // Only this type calls onComplete on success.
                result.onSuccess {
                    owner.presenter.onComplete()
                }.onFailure { exc ->
                    owner.presenter.onFailure(exc)
                }
            }
            else -> {
                val result: Result<Unit> = try {
                    val checker = owner.contentChecker
                    val isLoggedIn = owner.presenter is LoginContainer
                    checker.checkAgeRating(isLoggedIn)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // Here only failures are reported, and success produces no callback.
                result.onFailure { exc ->
                    owner.presenter.onFailure(exc)
                }
            }
        }
    }
}
