/*
 * Sends tracking and ping GET requests through one shared OkHttp client, after checking each URL's
 * host against wildcard host patterns. sendBatch runs the blocking sendTrackingQueue on the IO
 * dispatcher and reports each result to the config's debug listener. pingUrl makes one blocking
 * request on the caller's thread and reports through a callback. Status 400 to 599 counts as
 * failure and any other status as success, while a disallowed host gets a synthetic 403 and no
 * request is sent.
 */
package valvovia

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import tv.valvoro.ads.utils.HttpException
import java.util.concurrent.TimeUnit

internal object TrackingRequests {

    /**
     * One client is shared by both request paths, with a custom DNS resolver and 10-second
     * connect, read and write timeouts.
     */
    private val httpClient: OkHttpClient =
        OkHttpClient.Builder()
            .dns(DnsResolver())
            .writeTimeout(10_000L, TimeUnit.MILLISECONDS)
            .readTimeout(10_000L, TimeUnit.MILLISECONDS)
            .connectTimeout(10_000L, TimeUnit.MILLISECONDS)
            .build()

    suspend fun sendBatch(queues: ArrayList<RawQueue>, config: AdConfig, retryAttempt: Int) {
        withContext(Dispatchers.IO) {
            sendTrackingQueue(queues, config, retryAttempt)
        }
    }

    /**
     * An empty pattern list allows every host. Otherwise each dot-separated part has "*" turned
     * into ".+" and the dots are escaped, so "*.cdn.net" becomes "^.+\.cdn\.net$", which matches
     * "a.cdn.net" but not "cdn.net".
     */
    private fun String.matchesAnyPattern(patterns: List<String>): Boolean {
        if (patterns.isEmpty()) return true
        return patterns.any { pattern ->
            val escapedPattern = buildString {
                pattern.split(".")
                        .forEach { string ->
                            append(string.replace("*", ".+"))
                            append("\\.")
                        }
            }
            // Drops the two characters of the escaped dot appended after the last part.
            val regex = escapedPattern.substring(0, escapedPattern.length - 2).toRegex()
            // Anchoring both ends makes containsMatchIn require a whole-host match.
            val finalRegex = "^${regex}$".toRegex()
            finalRegex.containsMatchIn(this)
        }
    }

    /**
     * Entries are sent one after another, and an exception in one entry is caught inside the loop
     * so the remaining entries are still sent.
     */
    private fun sendTrackingQueue(queues: ArrayList<RawQueue>, config: AdConfig, retryAttempt: Int) {
        queues.forEach { trackAction ->
            val link = trackAction.event.toString()
            try {
                val userAgent = trackAction.headers.userAgent
                val hosts = trackAction.headers.allowedHosts
                // Empty URIs are skipped with no listener call.
                if (trackAction.event != Uri.EMPTY) {
                    // A URI without a host skips the host check.
                    if (trackAction.event.host == null || trackAction.event.host!!.matchesAnyPattern(hosts)) {
                        // The retry number and a random cache-buster from 0 to 10,000,000
                        // inclusive are substituted into the placeholders.
                        val url = link.replace("{retryCount}", retryAttempt.toString())
                                .replace("{CACHEBUSTER}", (0..10_000_000).random().toString())
                        val request = Request.Builder()
                                .url(url)
                                .header("User-Agent", userAgent)
                                .build()
                        val response = httpClient.newCall(request).execute()
                        // Only the status code is used, so the body is released right away.
                        response.close()
                        // The query string is cut off before the URL is reported.
                        val urlToLog = url.split("?")[0]
                        when (response.code) {
                            in 400..599 -> {
                                config.debugEventListener?.pingUrl(
                                        successful = false,
                                        statusCode = response.code,
                                        url = urlToLog,
                                        exception = HttpException(response.code, "url: $urlToLog"),
                                )
                            }

                            else -> {
                                config.debugEventListener?.pingUrl(
                                        successful = true,
                                        statusCode = response.code,
                                        url = urlToLog,
                                        exception = null,
                                )
                            }
                        }
                    } else {
                        config.debugEventListener?.pingUrl(
                                successful = false,
                                statusCode = 403,
                                url = trackAction.event.toString(),
                                exception = HttpException(403, "Forbidden url: ${trackAction.event.host}"),
                        )
                    }

                }
            } catch (e: Exception) {
                // a failed tracking request is skipped
            }
        }
    }

    /**
     * Unlike the batch path, there is no placeholder substitution, and missing headers fall back
     * to a default RequestHeaders. The request blocks the calling thread, and any exception means
     * the callback is never invoked.
     */
    fun pingUrl(
        url: Uri,
        headers: RequestHeaders?,
        callback: QuadFunction<Boolean, String, Int, HttpException?, Unit>?
    ) {
        val trackPingHeaders = headers ?: RequestHeaders()
        val userAgent = trackPingHeaders.userAgent
        val hosts = trackPingHeaders.allowedHosts

        if (url != Uri.EMPTY) {
            if (url.host == null || url.host!!.matchesAnyPattern(hosts)) {
                val finalUrl = url.toString()
                try {
                    val request = Request.Builder()
                            .url(finalUrl)
                            .header("User-Agent", userAgent)
                            .build()
                    val response = httpClient.newCall(request).execute()
                    response.close()
                    val urlToLog = finalUrl.split("?")[0]
                    when (response.code) {
                        in 400..599 -> {
                            callback?.apply(
                                    false,
                                    urlToLog,
                                    response.code,
                                    HttpException(response.code, "url: $urlToLog"),
                            )
                        }

                        else -> {
                            callback?.apply(
                                    true,
                                    urlToLog,
                                    response.code,
                                    null,
                            )
                        }
                    }
                } catch (e: Exception) {
                    // a failed ping is ignored
                }
            } else {
                // The rejected URL is reported in full, query included.
                callback?.apply(
                        false,
                        url.toString(),
                        403,
                        HttpException(403, "Forbidden url: ${url.host}"),
                )
            }
        }
    }
}
