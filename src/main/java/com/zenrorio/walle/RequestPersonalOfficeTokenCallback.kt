/*
 * Hands a DrmResult of PersonalOfficeInfo to a suspended coroutine by resuming its continuation
 * when this callback is invoked.
 */
package com.zenrorio.walle

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RequestPersonalOfficeTokenCallback(private val continuation: Continuation<DrmResult<PersonalOfficeInfo>>) :
    (DrmResult<PersonalOfficeInfo>) -> Unit {
    override fun invoke(result: DrmResult<PersonalOfficeInfo>) {
        continuation.resume(result)
    }
}
