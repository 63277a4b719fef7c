/*
 * Lets callback-style code finish a suspended call by resuming its continuation with a DrmResult
 * of Unit.
 */
package com.zenrorio.walle

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DeleteAccountCallback(private val continuation: Continuation<DrmResult<Unit>>) :
    (DrmResult<Unit>) -> Unit {
    override fun invoke(result: DrmResult<Unit>) {
        continuation.resume(result)
    }
}
