/*
 * Declares the Room operations on the channel table.
 */
package valvovia

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ChannelDao {

    @Query("DELETE FROM channel")
    suspend fun deleteAll()

    @Insert
    suspend fun insert(items: Array<ChannelDb>)

    /** Leaves exactly [items] in the table. */
    @Transaction
    suspend fun replaceAll(items: Array<ChannelDb>) {
        // The delete runs first, so inserted rows never clash with old keys.
        deleteAll()
        insert(items)
    }
}
