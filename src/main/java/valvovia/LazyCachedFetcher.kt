/*
 * At construction, a coroutine in the given context copies every value emitted by retryPolicy.data
 * into cachedValue. getOrLoad blocks the calling thread for the first value only while nothing has
 * arrived yet. isExpired measures the age against the repository's clock.
 */
package valvovia

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Keeps the last loaded [ContentModel] and tells whether it has expired.
 */
class LazyCachedFetcher(
    val context: CoroutineContext,
    val repository: Repository,
    val retryPolicy: RetryPolicy,
) {
    val cachedValue = AtomicReference<ContentModel?>()

    init {
        CoroutineScope(context).launch {
            retryPolicy.data.collect { cachedValue.set(it) }
        }
    }

    fun getOrLoad(): ContentModel {
        if (cachedValue.get() == null) {
            val loaded = runBlocking(EmptyCoroutineContext) {
                retryPolicy.data.first()
            }
            // Loops until this thread stores its value or another writer has filled the reference,
            // so it exits with a non-null value either way.
            while (!cachedValue.compareAndSet(null, loaded) && cachedValue.get() == null) {
            }
        }
        return cachedValue.get()!!
    }

    fun isExpired(): Boolean {
        val cacheUpdatedTimeSeconds = getOrLoad().cacheUpdatedTimeSeconds
        val cacheDurationSeconds = getOrLoad().cacheDurationSeconds
        if (cacheUpdatedTimeSeconds != null && cacheDurationSeconds != null) {
            // Example: updated at 1000 with a duration of 300; at now 1200 the age 200 is below
            // 300, so it is not expired, while at 1300 it is expired.
            if (repository.now().epochSeconds - cacheUpdatedTimeSeconds < cacheDurationSeconds) {
                return false
            }
        }
        // A missing update time or duration counts as expired.
        return true
    }

    suspend fun fetchWithRetry(content: ContentModel) {
        try {
            retryPolicy.update { content }
        } catch (e: IOException) {
            e.toString()
        }
    }
}
