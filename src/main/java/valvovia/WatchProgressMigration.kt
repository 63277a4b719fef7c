/*
 * Moves watch progress stored in the local Room database to a remote watch-history service, and
 * also posts and reads single points there, all gated by the config provider's feature switch.
 * migrateLocalPoints reads the current user's rows, uploads them in batches through
 * fetchWatchProgressPoints, and deletes locally only the ids the server returns. Each network call
 * casts the service from apiFactory to WatchHistoryApi and runs inside runCatchingCancellable, so
 * failures become Result values while coroutine cancellation still propagates.
 */
package valvovia

import android.util.Log
import com.zenrorio.helpers.room.AppDatabase
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse as DetailsResponse
import com.zenrorio.phoenix.core.model.request.watchpoint.Data as LastWatchPointsData
import com.zenrorio.phoenix.core.model.request.watchpoint.WatchPointBatchRequest
import com.zenrorio.phoenix.core.model.request.watchpoint.WatchPointRequest
import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

class WatchProgressMigration(
    private val apiFactory: ServiceProvider,
    private val database: AppDatabase,
    private val userSession: DrmManager,
    private val featureToggle: ConfigProvider,
    private val converter: ResponseConverter,

    ) {

    /** The feature switch the migration follows. */
    val config: ConfigProvider get() = featureToggle

    companion object {

        val timeout = 200.milliseconds
        val TAG = WatchProgressMigration::class.simpleName
    }

    /**
     * Any failure here, including a parse or validation error, is caught and dropped, so the
     * caller gets no signal of whether the point was stored.
     */
    suspend fun sendWatchProgressPoint(point: WatchProgressPoint) {
        if (!featureToggle.isFeatureEnabled()) {
            Log.d(
                TAG, "Watch progress point created failure. Watch Progress service is not enabled."
            )
            return
        }

        runCatchingCancellable {
            val body = WatchPointRequest(
                LastWatchPointsData.create(
                    point.progressSeconds,
                    point.durationSeconds,
                    point.metadataId,
                ),
            )

            (apiFactory.get() as WatchHistoryApi)
                .postLastWatchPoint(body)
                .parseResponseBody<DetailsResponse>(converter)
                .data
                ?.validateObjectDetails()
        }
    }

    suspend fun fetchWatchProgressPoints(
        watchProgressPointsData: ArrayList<LastWatchPointsData>,
    ): List<WatchProgressPoint> {
        // getOrThrow rethrows network, parse or validation failures, which stops a migration batch
        // before its rows are deleted.
        return runCatchingCancellable {
            (apiFactory.get() as WatchHistoryApi)
                .postLastWatchPointsBatch(
                    WatchPointBatchRequest(
                        data = watchProgressPointsData,
                    ),
                )
                .parseResponseBody<EntityResponse>(converter)
                .validateListLastWatchPoints()
        }.getOrThrow()
    }

    suspend fun fetchPointById(metadataId: String): List<WatchProgressPoint> {
        return runCatchingCancellable {
            // The switch is checked only when the id parses, e.g. "42" becomes 42, while "abc"
            // yields an empty list without any request.
            val id = metadataId
                .toIntOrNull()
                ?.takeIf { featureToggle.isFeatureEnabled() }
                ?: return@runCatchingCancellable emptyList()

            val response = (apiFactory.get() as WatchHistoryApi)
                .getLastWatchPoints(metadataId = id)

            // A null body and, through getOrElse, any thrown error both give an empty list rather
            // than an exception.
            response.body()?.validateListLastWatchPoints() ?: emptyList()
        }.getOrElse { emptyList() }
    }

    /**
     * All rows are loaded and filtered in memory by domainCode, so the cost grows with every
     * user's stored points.
     */
    suspend fun getLocalPointsForUser(userId: String): List<WatchProgress> =
        database
            .watchProgressDao()
            .getAll()
            .filter { it.domainCode == userId }

    suspend fun migrateLocalPoints() {
        if (!featureToggle.isFeatureEnabled()) {
            Log.d(
                TAG, "Migration local watch progress points completed failure. Watch Progress service is not enabled."
            )
            return
        }

        val userId = userSession.getDomainCode()
        val isUserReady = userSession.isReady()
        // Migration needs both a non-empty domain code and a ready session; otherwise no rows are
        // read.
        if (userId.isEmpty() || !isUserReady) {
            Log.d(
                TAG, "Migration local watch progress points completed failure. User not found."
            )
            return
        }

        runCatchingCancellable {
            val localPoints = getLocalPointsForUser(userId)

            // Because runCatchingCancellable is inline, this return leaves migrateLocalPoints
            // itself, not just the lambda.
            if (localPoints.isEmpty()) return

            // Uploads local points in batches of 100 and removes each uploaded batch locally.
            localPoints
                .chunked(100)
                .forEach { watchProgressPoints ->

                    val dataList = watchProgressPoints
                        .map {
                            // The duration is passed as null; only progress and metadata id come
                            // from each local row.
                            LastWatchPointsData.create(
                                it.progressInSeconds,
                                null,
                                it.metadataId,
                            )
                        }

                    // For 250 rows the batches are 100, 100 and 50; if the second batch throws,
                    // the first batch's rows are already deleted and the rest stay for a later
                    // run, since the outer getOrElse swallows the error.
                    deleteLocalPoints(userId, fetchWatchProgressPoints(ArrayList(dataList)))
                }
        }.getOrElse {
        }
    }

    private suspend fun deleteLocalPoints(
        userId: String,
        remotePoints: List<WatchProgressPoint>?,
    ) {
        // An empty or null server reply counts as a failure, which ends the remaining batches
        // through the caller's catch.
        if (remotePoints.isNullOrEmpty()) {
            throw IllegalStateException("Local watch progress points is empty.")
        }

        runCatchingCancellable {
            database
                .watchProgressDao()
                .deleteByIds(
                    userId = userId,
                    ids = remotePoints.map { it.metadataId },
                )
        }.getOrThrow()
    }
}

// Like runCatching, but rethrows CancellationException so coroutine cancellation is not swallowed.
private inline fun <R> runCatchingCancellable(block: () -> R): Result<R> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
