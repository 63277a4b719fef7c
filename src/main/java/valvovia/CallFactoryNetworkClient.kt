/*
 * Bridges OkHttp's callback-based Call.Factory to the suspending NetworkClient: fetch enqueues a
 * call, suspends until a response or IOException arrives, then runs block on the converted
 * response.
 */
package valvovia

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import kotlin.io.use

@JvmInline
value class CallFactoryNetworkClient(private val callFactory: Call.Factory) : NetworkClient {
    override suspend fun <R> fetch(
        request: NetworkRequestData,
        block: suspend (NetworkResponseData) -> R
    ): R {
        val okhttpCall = callFactory.newCall(request.toOkHttpRequest())
        val response = suspendCancellableCoroutine<Response> { cont ->
            cont.invokeOnCancellation { okhttpCall.cancel() }
            okhttpCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // If the coroutine is already cancelled when this resume runs, the response is
                    // closed here because no caller will receive it.
                    cont.resume(response) { response.close() }
                }
            })
        }
        // use closes the response once block returns or throws, so block must finish reading the
        // body before it returns.
        response.use {
            return block(it.toResponseModel())
        }
    }
}
