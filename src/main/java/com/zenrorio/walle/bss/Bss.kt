/*
 * Bss runs account scenarios (sign-up, verification codes, sign-in, subscriber lookup and account
 * deletion) against a per-instance auth library that it reaches through DrmInterop. Each public
 * suspend method wraps a private callback method in suspendCoroutine and resumes with the
 * DrmResult that the callback delivers. Each private method looks up the library for the instance
 * and calls its bss object, replying with DrmResult.internalError when that lookup chain is null.
 * Sign-in and sign-up confirmation replies go through loginAndHandleExceptions, which passes the
 * auth data to DrmInterop.loginShield before it decides on success.
 */
package com.zenrorio.walle.bss

import com.zenrorio.shieldauthlib.SubscriberInfo
import com.zenrorio.shieldauthlib.SubscriberSearchResult
import com.zenrorio.shieldauthlib.VerificationInfo
import com.zenrorio.walle.DrmException
import com.zenrorio.walle.DrmResult
import com.zenrorio.walle.SuccessCodes
import com.zenrorio.walle.UserMessage
import com.zenrorio.walle.shieldResponseToDrmResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Bss keeps no state of its own, and it reads the library and the token from drmInterop again on
 * every call.
 */
class Bss(private val drmInterop: DrmInterop) : BssScenarios {
    private fun confirmSignUp(
        instance: Long,
        login: String?,
        code: String?,
        completion: (DrmResult<UserMessage>) -> Unit
    ) {
        // A null library or a null bss makes the chain null, so the elvis branch completes at once
        // with internalError; otherwise the library callback supplies the result. Null login or
        // code values are sent as empty strings.
        drmInterop.getShieldLib(instance)?.bss?.confirmSignUp(login.orEmpty(), code.orEmpty()) { info, message ->
            loginAndHandleExceptions(instance, info, message, completion)
        }
            ?: completion(DrmResult.internalError)
    }

    private fun deleteAccount(instance: Long, completion: (DrmResult<Unit>) -> Unit) {
        // With no token stored, an empty string is sent in its place.
        val token: String? = drmInterop.getToken(instance)

        drmInterop.getShieldLib(instance)?.bss?.deleteAccount(token.orEmpty()) {
            // A null response counts as success here, so onClear runs before completion, and the
            // caller resumes only after the instance has been cleared.
            if (it == null) {
                drmInterop.onClear(instance)
            }

            completion(shieldResponseToDrmResult(Unit, it))
        }
            ?: completion(DrmResult.internalError)
    }

    private fun requestSubscriberInfo(
        instance: Long,
        completion: (DrmResult<SubscriberInfo>) -> Unit
    ) {
        // A missing token is sent as an empty string, and the library's reply decides the result.
        val token: String? = drmInterop.getToken(instance)

        drmInterop.getShieldLib(instance)?.bss?.requestSubscriberInfo(token.orEmpty()) { info, message ->
            completion(shieldResponseToDrmResult(info, message))
        } ?: completion(DrmResult.internalError)
    }

    private fun requestVerificationCode(
        instance: Long,
        login: String?,
        completion: (DrmResult<VerificationInfo>) -> Unit
    ) {
        drmInterop.getShieldLib(instance)?.bss?.requestVerificationCode(login.orEmpty()) { info, message ->
            completion(shieldResponseToDrmResult(info, message))
        } ?: completion(DrmResult.internalError)
    }

    private fun searchSubscriberId(
        instance: Long,
        login: String?,
        completion: (DrmResult<SubscriberSearchResult>) -> Unit
    ) {
        drmInterop.getShieldLib(instance)?.bss?.searchSubscriberId(login.orEmpty()) { subscriberId, message ->
            completion(shieldResponseToDrmResult(subscriberId, message))
        } ?: completion(DrmResult.internalError)

    }

    private fun signInWithVerificationCode(
        instance: Long,
        login: String?,
        code: String?,
        completion: (DrmResult<UserMessage>) -> Unit
    ) {
        // Like confirmSignUp, a successful reply here still has to pass the loginShield step
        // before it reaches the caller.
        drmInterop.getShieldLib(instance)?.bss?.signInWithVerificationCode(login.orEmpty(), code.orEmpty()) { info, message ->
            loginAndHandleExceptions(instance, info, message, completion)
        } ?: completion(DrmResult.internalError)
    }

    private fun signUp(
        instance: Long,
        phone: String?,
        login: String?,
        password: String?,
        email: String?,
        id: String?,
        completion: (DrmResult<VerificationInfo>) -> Unit
    ) {
        // Unlike the other calls, signUp passes its nullable fields to the library unchanged, with
        // no empty-string substitution.
        drmInterop.getShieldLib(instance)?.bss?.signUp(phone, login, password, email, id) { info, message ->
            completion(shieldResponseToDrmResult(info, message))
        } ?: completion(DrmResult.internalError)
    }

    /**
     * Turns an auth reply from the library into a UserMessage result by handing it to loginShield.
     */
    private fun loginAndHandleExceptions(
        instance: Long,
        authInfo: com.zenrorio.shieldauthlib.AuthInfo?,
        shieldMessage: com.zenrorio.shieldauthlib.ShieldMessage?,
        completion: (DrmResult<UserMessage>) -> Unit
    ) {
        try {
            // loginShield may throw DrmException; the catch reports it as Error, and the return
            // skips the let block so that completion runs only once.
            drmInterop.loginShield(instance, authInfo, shieldMessage)
        } catch (e: DrmException) {
            completion.invoke(DrmResult.Error(e))
            return
        }.let {
            // Success requires the message code to equal SuccessCodes.AUTH_LOGIN.value; any other
            // code becomes an Error that carries the message text and code.
            completion.invoke(
                if (it.code == SuccessCodes.AUTH_LOGIN.value) DrmResult.Success(it)
                else DrmResult.Error(DrmException(it.text, it.code))
            )
        }
    }

    // Suspending wrappers over the callback-based calls above
    override suspend fun requestVerificationCode(instance: Long, login: String?): DrmResult<VerificationInfo> =
        suspendCoroutine { continuation ->
            requestVerificationCode(instance, login) { continuation.resume(it) }
        }

    /**
     * suspendCoroutine allows a single resume, so each private method must call its completion
     * once; every path shown does so.
     */
    override suspend fun searchSubscriberId(instance: Long, login: String?): DrmResult<SubscriberSearchResult> =
        suspendCoroutine { continuation ->
            searchSubscriberId(instance, login) { continuation.resume(it) }
        }

    override suspend fun confirmSignUp(instance: Long, login: String?, code: String?): DrmResult<UserMessage> =
        suspendCoroutine { continuation ->
            confirmSignUp(instance, login, code) { continuation.resume(it) }
        }

    override suspend fun signInWithVerificationCode(
        instance: Long,
        login: String?,
        code: String?
    ): DrmResult<UserMessage> =
        suspendCoroutine { continuation ->
            signInWithVerificationCode(instance, login, code) { continuation.resume(it) }
        }

    /**
     * On success, drmInterop.onClear has already run by the time this returns.
     */
    override suspend fun deleteAccount(instance: Long): DrmResult<Unit> =
        suspendCoroutine { continuation ->
            deleteAccount(instance) { continuation.resume(it) }
        }

    override suspend fun requestSubscriberInfo(instance: Long): DrmResult<SubscriberInfo> =
        suspendCoroutine { continuation ->
            requestSubscriberInfo(instance) { continuation.resume(it) }
        }

    override suspend fun signUp(
        instance: Long,
        phone: String?,
        login: String?,
        password: String?,
        email: String?,
        id: String?
    ): DrmResult<VerificationInfo> =
        suspendCoroutine { continuation ->
            signUp(instance, phone, login, password, email, id) { continuation.resume(it) }
        }
}
