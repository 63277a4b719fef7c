/*
 * Bridges a callback to a waiting coroutine, which resumes with whatever DrmResult of Unit
 * arrives.
 */
package com.zenrorio.walle

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LogoutCallback(private val continuation: Continuation<DrmResult<Unit>>) :
    (DrmResult<Unit>) -> Unit {
    override fun invoke(result: DrmResult<Unit>) {
        continuation.resume(result)
    }
}
