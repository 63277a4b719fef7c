/*
 * Exposes a coroutine continuation as a callback that passes its DrmResult of UserMessage straight
 * in.
 */
package com.zenrorio.walle

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CreateSessionCallback(private val continuation: Continuation<DrmResult<UserMessage>>) :
    (DrmResult<UserMessage>) -> Unit {
    override fun invoke(result: DrmResult<UserMessage>) {
        continuation.resume(result)
    }
}
