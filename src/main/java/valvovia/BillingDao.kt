/*
 * Room queries for the purchases kept until the server confirms them: read all of them, save one,
 * delete one by its row, or delete several by token. BillingDao_Impl carries each one out.
 */
package valvovia

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The Google Play purchases the server has not confirmed yet. */
@Dao
interface BillingDao {

    @Query("SELECT * FROM unconsumedPurchase")
    suspend fun getAll(): List<Subscription3>

    /**
     * Saving a purchase that conflicts with a stored row overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun savePurchase(purchase: Subscription3)

    @Delete
    suspend fun removePurchase(purchase: Subscription3)

    @Query("DELETE FROM unconsumedPurchase WHERE purchaseToken IN (:tokens)")
    suspend fun removePurchasesForTokens(tokens: List<String>)
}
