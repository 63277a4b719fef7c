package progress

import com.zenrorio.helpers.room.AppDatabase
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint
import valvovia.WatchProgress
import valvovia.WatchProgressMigration

/**
 * Watch positions of the signed-in user (the DRM domain code): kept in the app's database while
 * watching, so that a film is continued where it was left, and handed on to the watch-point service.
 */
class WatchProgressInteractor(
    private val database: AppDatabase,
    private val userSession: DrmManager,
    private val migration: WatchProgressMigration,
) {

    suspend fun save(point: WatchProgressPoint) = database.watchProgressDao()
        .insert(WatchProgress(userSession.getDomainCode(), point.metadataId, point.progressSeconds))

    /** The saved position of [metadataId] in seconds, or null when none is kept. */
    suspend fun getWatchProgress(metadataId: String): Long? =
        database.watchProgressDao().get(userSession.getDomainCode(), metadataId)?.progressInSeconds

    /**
     * Hands the user's kept positions on to the watch-point service: the first commit's
     * [WatchProgressMigration] (batches of 100; a batch the service took is removed here).
     */
    suspend fun sync() = migration.migrateLocalPoints()
}
