/*
 * Turns a continuation awaiting shieldauthlib's UserInfo result into a callback, which should fire
 * once since continuations resume once.
 */
package com.zenrorio.walle

import com.zenrorio.shieldauthlib.UserInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RequestUserInfoCallback(private val continuation: Continuation<DrmResult<UserInfo>>) :
    (DrmResult<UserInfo>) -> Unit {
    override fun invoke(result: DrmResult<UserInfo>) {
        continuation.resume(result)
    }
}
