/*
 * Runs each OkHttp request and, when the call throws or returns a code outside 200..206, replaces
 * the failure with a ConnectionException chosen by probing internet and MDS availability through
 * the gateway. intercept blocks the OkHttp thread with runBlocking, so the suspend helpers run
 * there. checkHttpResponse and checkMdsConnection wrap each outcome in Result, and getOrThrow
 * either returns the response or throws the chosen exception. Because ConnectionException extends
 * IOException, OkHttp callers receive these as ordinary IO failures.
 */
package com.zenrorio.util.httpclient

import connection.CheckConnectionCallback
import connection.CheckConnectionGateWay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

class CheckConnectionInterceptor(
    private val checkConnectionGateWay: CheckConnectionGateWay,
    callback: CheckConnectionCallback? = null,
) : Interceptor {

    // HTTP codes that are passed through without a connection check
    private var successCodes = (HttpURLConnection.HTTP_OK..HttpURLConnection.HTTP_PARTIAL).toList()

    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {
         val request = chain.request()
         request.url.toString()

         val response = try {
            chain.proceed(request)
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            // Any other throwable is wrapped as NotMappedException and may be replaced by the
            // probe result. Error.getOrThrow always throws, so this branch never returns a
            // response.
            return@runBlocking Result.Error(value = checkMdsConnection(exception = ConnectionException.NotMappedException(throwable = t))).getOrThrow()
        }
         val responseResult: Result<Response> = checkHttpResponse(response = response)

         return@runBlocking responseResult.getOrThrow()
    }

    private suspend fun checkHttpResponse(response: Response): Result<Response> {
        val httpCode = response.code
        return if (successCodes.contains(httpCode)) {
            Result.Success(value = response)
        } else {
            val httpException = ConnectionException.HttpException(code = response.code, message = response.message)
            // The response is closed before the exception is built, since the caller never
            // receives it and its body would otherwise stay open.
            response.close()
            Result.Error(value = checkMdsConnection(exception = httpException))
        }
    }

    // Replaces the failure with a missing internet or MDS connection if one of them is down
    private suspend fun checkMdsConnection(exception: ConnectionException): ConnectionException = withContext(Dispatchers.IO) {
        // A probe that throws counts as unavailable. The MDS probe runs only when the internet is
        // reachable, so an internet outage always wins.
        val isInternetAvailable = try {
            checkConnectionGateWay.isInternetAvailable()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }

        if (isInternetAvailable) {
            val isMdsConnected = try {
                checkConnectionGateWay.isMdsAvailable()
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                false
            }

            // For example, internet up with MDS down gives NoMdsConnectionException, while both up
            // keeps the original failure, such as HttpException for a 500.
            if (isMdsConnected.not()) {
                logConnectionState(isInternetAvailable = true, isMdsAvailable = false)
                ConnectionException.NoMdsConnectionException
            } else {
                logConnectionState(isInternetAvailable = true, isMdsAvailable = true)
                exception
            }
        } else {
            logConnectionState(isInternetAvailable = false, isMdsAvailable = false)
            ConnectionException.NoInternetConnectionException
        }
    }

    private fun logConnectionState(isInternetAvailable: Boolean, isMdsAvailable: Boolean) {
        "connection stateChanged: isInternetAvailable: $isInternetAvailable isMdsAvailable: $isMdsAvailable"
    }

    sealed class Result<out T> {
        data class Success<out T>(val value: T) : Result<T>()
        data class Error(val value: ConnectionException): Result<Nothing>()

        /**
         * Error throws its stored exception, while Success returns its value.
         */
        fun getOrThrow(): T {
            return when (this) {
                is Error -> { value.let { throw it } }
                is Success -> { value }
            }
        }
    }

    sealed class ConnectionException(message: String? = null): IOException(message) {
        /**
         * The message goes to IOException, and toString adds the HTTP code.
         */
        class HttpException(private val code: Int? = null, message: String? = null): ConnectionException(message = message) {
            override fun toString(): String {
                return "HttpException: code: $code, message: $message"
            }
        }

        data object NoInternetConnectionException: ConnectionException()

        data object NoMdsConnectionException: ConnectionException()
        /**
         * No message is passed up, so toString reports the cause's message, or the cause itself
         * when that message is null or empty, or fallback text when there is no cause.
         */
        class NotMappedException(private val throwable: Throwable? = null): ConnectionException(){
            override fun toString(): String {
                val message = throwable?.message
                return if (message.isNullOrEmpty()) {
                    if (throwable != null) {
                        "exception is: $throwable"
                    }else{
                        "throwable is empty"
                    }
                } else {
                    message
                }
            }
        }
    }

    companion object {
        private val TAG = CheckConnectionInterceptor::class.java.simpleName
    }
}
