package valvovia

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

internal suspend fun PushTokenManager.fetchUrl(url: String, tag: String) {
    // cancellation is passed on, every other failure ends up in the result
    val result: Result<Response> = try {
        val request = Request.Builder().url(url).build()
        Result.success(withContext(Dispatchers.IO) { httpClient.newCall(request).execute().also { it.close() } })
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
