/*
 * Declares the suspending account operations that Bss implements, each keyed by a Long instance
 * and returning a DrmResult that holds either the library payload or an error. Nullable string
 * parameters let callers leave values out; Bss sends most of them to the library as empty strings.
 */
package com.zenrorio.walle.bss

import com.zenrorio.shieldauthlib.SubscriberInfo
import com.zenrorio.shieldauthlib.SubscriberSearchResult
import com.zenrorio.shieldauthlib.VerificationInfo
import com.zenrorio.walle.DrmResult
import com.zenrorio.walle.UserMessage

interface BssScenarios {
    suspend fun confirmSignUp(instance: Long, login: String?, code: String?): DrmResult<UserMessage>

    suspend fun deleteAccount(instance: Long): DrmResult<Unit>

    suspend fun requestSubscriberInfo(instance: Long): DrmResult<SubscriberInfo>

    suspend fun requestVerificationCode(instance: Long, login: String?): DrmResult<VerificationInfo>

    suspend fun searchSubscriberId(instance: Long, login: String?): DrmResult<SubscriberSearchResult>

    suspend fun signInWithVerificationCode(
        instance: Long,
        login: String?,
        code: String?
    ): DrmResult<UserMessage>

    /**
     * Every field defaults to null, so callers can pass only the fields they have by name; Bss
     * forwards these nulls as they are.
     */
    suspend fun signUp(
        instance: Long,
        phone: String? = null,
        login: String? = null,
        password: String? = null,
        email: String? = null,
        id: String? = null
    ): DrmResult<VerificationInfo>
}
