/*
 * Adapts a continuation into a callback whose DrmResult of UserMessage argument resumes the
 * waiting coroutine.
 */
package com.zenrorio.walle

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SignInWithSsoCallback(private val continuation: Continuation<DrmResult<UserMessage>>) :
    (DrmResult<UserMessage>) -> Unit {
    override fun invoke(result: DrmResult<UserMessage>) {
        continuation.resume(result)
    }
}
