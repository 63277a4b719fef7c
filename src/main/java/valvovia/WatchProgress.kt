/*
 * Room row holding watched seconds, keyed jointly by domainCode and metadataId, so each pair has
 * at most one row.
 */
package valvovia

import androidx.room.Entity

@Entity(tableName = "watchProgress", primaryKeys = ["domainCode", "metadataId"])
data class WatchProgress(
    val domainCode: String,
    val metadataId: String,
    val progressInSeconds: Long
)
