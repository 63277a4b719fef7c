/*
 * Wraps a continuation as a function value; invoking it resumes the suspended caller with that
 * DrmResult of UserMessage.
 */
package com.zenrorio.walle

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SwitchToDomainCallback(private val continuation: Continuation<DrmResult<UserMessage>>) :
    (DrmResult<UserMessage>) -> Unit {
    override fun invoke(result: DrmResult<UserMessage>) {
        continuation.resume(result)
    }
}
