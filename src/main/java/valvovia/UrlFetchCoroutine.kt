package valvovia

import java.util.concurrent.CancellationException

import okhttp3.Request
import okhttp3.Response

internal suspend fun PushTokenManager.fetchUrl(url: String, tag: String) {
    // cancellation is passed on, every other failure ends up in the result
    val result: Result<Response> = try {
        val request = Request.Builder().url(url).build()
        Result.success(httpClient.newCall(request).await())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onSuccess { response ->
        // the status line is read but not used any further
        response.code
        response.message
    }
}
