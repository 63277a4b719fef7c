/*
 * Chooses by variant between two loaders that call owner.fetch and write the outcome into
 * owner.stateFlow.
 */
package valvovia

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Coroutine bodies run for FetchOwner: variant 0 loads the data and publishes it or the
// mapped error, any other variant loads on the IO dispatcher and publishes only a success.
class FetchSuspendLambda(
    val owner: FetchOwner,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> doFetch(owner)
            else -> doThrottle(owner)
        }
    }

    private suspend fun doFetch(owner: FetchOwner) {
        val flow = owner.stateFlow
        val fetchResult = try {
            // Cancellation is rethrown, so a cancelled load writes no state and leaves
            // isRefreshing set.
            Result.success(owner.fetch(null))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (fetchResult.isSuccess) {
            flow.value = LoadState.success(fetchResult.getOrThrow())
        }
        val exc = fetchResult.exceptionOrNull()
        if (exc != null) {
            // The failure is wrapped with the owner's scope before it is published as a failure
            // state.
            flow.value = LoadState.failure(ErrorWrapper.wrap(owner.scope, exc))
        }
        // Cleared after either a success or a failure.
        owner.isRefreshing = false
    }

    private suspend fun doThrottle(owner: FetchOwner) {
        // Runs fetch with owner.scope on owner.clock.io; other failures are dropped, leaving
        // stateFlow and isRefreshing unchanged.
        val fetchResult = try {
            Result.success(
                withContext(owner.clock.io) {
                    owner.fetch(owner.scope)
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (fetchResult.isSuccess) {
            owner.stateFlow.value = LoadState.success(fetchResult.getOrThrow())
        }
    }
}
