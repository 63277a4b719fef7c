/*
 * Supplies the concrete Room database for BillingDatabase, which tracks and clears the single
 * unconsumedPurchase table. It gives Room an open delegate, an invalidation tracker and empty
 * converter and auto-migration sets. The one DAO is created lazily and shared through
 * unconsumedPurchaseDao() for the life of this instance.
 */
package com.zenrorio.google_billing.database

import valvovia.BillingDao
import valvovia.BillingDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

internal class BillingDatabase_Impl : BillingDatabase() {
  /**
   * Built from this database on the first unconsumedPurchaseDao() call, then returned unchanged on
   * every later call.
   */
  private val _unconsumedPurchaseDao: Lazy<BillingDao_Impl> = lazy {
    BillingDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate = BillingDatabaseOpenDelegate(this)

  internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  /**
   * The table list matches the one given to the invalidation tracker below, so clearing and change
   * tracking cover the same table.
   */
  public override fun clearAllTables() = performClear(false, "unconsumedPurchase")

  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, LinkedHashMap(),
      LinkedHashMap(), "unconsumedPurchase")

  protected override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // An empty list records that the DAO needs no type converters.
    _typeConvertersMap.put(BillingDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(map: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  public override fun unconsumedPurchaseDao(): BillingDao = _unconsumedPurchaseDao.value
}
