/*
 * Fetches current-and-next and time-ranged program listings from a remote program API and turns
 * each response into MdsProgram lists. Each method gets the API from serviceProvider, casts it to
 * ProgramApi, passes config.clientId as the platform, wraps the call in a Result and maps the
 * response through toPrograms. Coroutine cancellation is rethrown. Other failures of the API call
 * are absorbed, so callers get null or empty results instead of exceptions.
 */
package valvovia

import java.time.Instant
import java.util.Objects
import java.util.concurrent.CancellationException

class RemoteRepository(
    private val serviceProvider: ServiceProvider,
    private val config: ClientConfig
) : Repository {
    /**
     * A failed request returns null rather than an empty map. On success the programs are grouped
     * by channelId, so a channel with no programs has no key at all.
     */
    override suspend fun fetchAll(): Map<String, List<MdsProgram>>? {
        val result = try {
            Result.success((serviceProvider.get() as ProgramApi).getCurrentNext(platform = config.clientId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.map { response ->
            response.toPrograms().groupBy { it.channelId }
        }.getOrNull()
    }

    override suspend fun fetchByKey(key: String): List<MdsProgram> {
        val result = try {
            Result.success(
                (serviceProvider.get() as ProgramApi).getCurrentNextByChannel(platform = config.clientId, channelId = key)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.toString()
        val items = result.map { it.toPrograms() }.getOrDefault(emptyList())
        // The response is filtered again so that only programs whose channelId equals key exactly
        // are returned. A failed call yields an empty list.
        val filtered = items.filter { it.channelId == key }
        filtered.toString()
        return filtered
    }

    override suspend fun fetchByIds(ids: List<String>): Map<String, List<MdsProgram>> {
        if (ids.isEmpty()) return emptyMap()
        // Only numeric ids are sent to the backend
        val channelIds = ids.mapNotNull { it.toLongOrNull() }.distinct().joinToString(",")
        val result = try {
            Result.success(
                (serviceProvider.get() as ProgramApi).getCurrentNextByChannel(platform = config.clientId, channelId = channelIds)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.map { response ->
            response.toPrograms().filter { it.channelId in ids }.groupBy { it.channelId }
        }.getOrElse { emptyMap() }
    }

    /**
     * The since instant is sent in Instant's ISO-8601 text form, and maxCount is passed as the
     * days parameter. A failed call yields an empty list.
     */
    override suspend fun fetchSince(channelId: String, since: Instant, maxCount: Long): List<MdsProgram> {
        Objects.toString(since)
        val result = try {
            Result.success(
                (serviceProvider.get() as ProgramApi).getPrograms(
                    platform = config.clientId,
                    channelId = channelId,
                    fromTime = since.toString(),
                    days = maxCount
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.toString()
        return result.map { it.toPrograms() }
            .onSuccess { it.size }
            .getOrDefault(emptyList())
    }

    /**
     * Both bounds are sent as ISO-8601 strings. A failed call yields an empty list.
     */
    override suspend fun fetchBetween(channelId: String, start: Instant, end: Instant): List<MdsProgram> {
        Objects.toString(start)
        Objects.toString(end)
        val result = try {
            Result.success(
                (serviceProvider.get() as ProgramApi).getProgramsTo(
                    platform = config.clientId,
                    channelId = channelId,
                    fromTime = start.toString(),
                    toTime = end.toString()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.toString()
        return result.map { it.toPrograms() }
            .onSuccess { it.size }
            .getOrDefault(emptyList())
    }

    companion object {
        private val TAG = RemoteRepository::class.simpleName
    }
}
