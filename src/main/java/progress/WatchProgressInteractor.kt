package progress

import com.zenrorio.helpers.room.AppDatabase
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.request.watchpoint.Data
import com.zenrorio.phoenix.core.model.request.watchpoint.WatchPointBatchRequest
import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint
import valvovia.ServiceProvider
import valvovia.WatchHistoryApi
import valvovia.WatchProgress

/**
 * Watch positions of the signed-in user (the DRM domain code): kept in the app's database while
 * watching, so that a film is continued where it was left, and handed on to the watch-point service.
 */
class WatchProgressInteractor(
    private val database: AppDatabase,
    private val userSession: DrmManager,
    private val watchHistoryApi: ServiceProvider,
) {

    suspend fun save(point: WatchProgressPoint) = database.watchProgressDao()
        .insert(WatchProgress(userSession.getDomainCode(), point.metadataId, point.progressSeconds))

    /** The saved position of [metadataId] in seconds, or null when none is kept. */
    suspend fun getWatchProgress(metadataId: String): Long? =
        database.watchProgressDao().get(userSession.getDomainCode(), metadataId)?.progressInSeconds

    /**
     * Sends the user's kept positions to the service in batches of 100 (no duration is kept
     * locally); a batch the service took is removed here, a refused one stops the sync.
     */
    suspend fun sync() {
        val userId = userSession.getDomainCode()
        if (userId.isEmpty() || !userSession.isReady()) return
        val dao = database.watchProgressDao()
        dao.getAll().filter { it.domainCode == userId }.chunked(100).forEach { batch ->
            val request = WatchPointBatchRequest(batch.map { Data.create(it.progressInSeconds, null, it.metadataId) })
            if (!(watchHistoryApi.get() as WatchHistoryApi).postLastWatchPointsBatch(request).isSuccessful) return
            dao.deleteByIds(userId, batch.map { it.metadataId })
        }
    }
}
