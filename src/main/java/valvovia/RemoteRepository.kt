package valvovia

import java.time.Instant
import java.util.Objects
import java.util.concurrent.CancellationException

class RemoteRepository(
    private val serviceProvider: ServiceProvider<ProgramApi>,
    private val config: ClientConfig
) : Repository {
    /**
     * A failed call returns null rather than an empty map, so callers can tell an error from no
     * programs.
     */
    override suspend fun fetchAll(): Map<String, List<Program>>? {
        val result = try {
            Result.success(serviceProvider.get().getCurrentNext(appId = config.appId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.map { response ->
            UiHelpers.extractEntitySequence(response).mapItems { it.toProgram() }.toChannelMap()
        }.getOrNull()
    }

    override suspend fun fetchByKey(key: String): List<Program> {
        val result = try {
            Result.success(
                serviceProvider.get().getCurrentNextByChannel(appId = config.appId, channelIds = key)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.toString()
        val items = result.map { UiHelpers.extractEntityItems(it) }.getOrDefault(emptyList())
        // Only items whose channelId equals the requested key are kept; a failed call yields an
        // empty list.
        val filtered = items.filter { it.channelId == key }
        filtered.toString()
        return filtered
    }

    override suspend fun fetchByIds(ids: List<String>): Map<String, List<Program>> {
        // An empty id list returns at once without a backend call.
        if (ids.isEmpty()) return emptyMap()
        // Only numeric ids are sent to the backend
        val channelIds = ids.mapNotNull { it.toLongOrNull() }.distinct().joinToString(",")
        val result = try {
            Result.success(
                serviceProvider.get().getCurrentNextByChannel(appId = config.appId, channelIds = channelIds)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.map { response ->
            UiHelpers.extractEntitySequence(response).mapItems { it.toProgram(ids) }.toChannelMap()
        }.getOrElse { emptyMap() }
    }

    override suspend fun fetchSince(channelId: String, since: Instant, maxCount: Long): List<Program> {
        Objects.toString(since)
        val result = try {
            Result.success(
                serviceProvider.get().getProgramsSince(
                    appId = config.appId,
                    channelParameter = channelId,
                    startTime = since.toString(),
                    noOfData = maxCount
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.toString()
        // A failed call yields an empty list, the same as a channel with no programs.
        return result.map { UiHelpers.extractEntityItems(it) }
            .onSuccess { it.size }
            .getOrDefault(emptyList())
    }

    override suspend fun fetchBetween(channelId: String, start: Instant, end: Instant): List<Program> {
        Objects.toString(start)
        Objects.toString(end)
        val result = try {
            Result.success(
                serviceProvider.get().getProgramsBetween(
                    appId = config.appId,
                    channelParameter = channelId,
                    startTime = start.toString(),
                    endTime = end.toString()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.toString()
        return result.map { UiHelpers.extractEntityItems(it) }
            .onSuccess { it.size }
            .getOrDefault(emptyList())
    }

    companion object {
        private val TAG = RemoteRepository::class.simpleName
    }
}
