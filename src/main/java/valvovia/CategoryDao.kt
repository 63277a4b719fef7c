/*
 * Room access to the category table; replaceAll swaps its whole contents in one transaction.
 */
package valvovia

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface CategoryDao {

    @Query("DELETE FROM category")
    suspend fun deleteAll()

    @Insert
    suspend fun insert(items: Array<CategoryDb>)

    /** Leaves exactly [items] in the table. */
    @Transaction
    suspend fun replaceAll(items: Array<CategoryDb>) {
        // Deleting first keeps re-inserted ids from clashing with the old rows' primary keys.
        deleteAll()
        insert(items)
    }
}
