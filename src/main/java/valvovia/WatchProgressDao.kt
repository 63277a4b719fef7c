package valvovia

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The watch positions kept on the device, one row per user (domain code) and metadata id. */
@Dao
interface WatchProgressDao {

    @Query("SELECT * FROM watchProgress")
    suspend fun getAll(): List<WatchProgress>

    @Query("SELECT * FROM watchProgress WHERE domainCode = :userId AND metadataId = :metadataId")
    suspend fun get(userId: String, metadataId: String): WatchProgress?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: WatchProgress)

    @Query("DELETE FROM watchProgress WHERE domainCode = :userId AND metadataId IN (:ids)")
    suspend fun deleteByIds(userId: String, ids: List<String>)
}
