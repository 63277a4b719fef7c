/*
 * Supplies the concrete Room database behind BigTvDatabase. It hands Room an open delegate, an
 * invalidation tracker watching TnsConfigTable, and empty converter and auto-migration sets. Its
 * one DAO is built lazily on first access. tnsConfigDao() is the only route to that DAO, so all
 * callers share one BigTvDao_Impl per database instance.
 */
package com.zenrorio.android.bigtv.data

import valvovia.BigTvDao_Impl
import valvovia.TnsConfigDao
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

internal class BigTvDatabase_Impl : BigTvDatabase() {
  /**
   * Built from this database on the first tnsConfigDao() call and reused afterwards; Kotlin's
   * default lazy is synchronized, so concurrent first calls still create one instance.
   */
  private val _tnsConfigDao: Lazy<BigTvDao_Impl> = lazy {
    BigTvDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate = BigTvDatabaseOpenDelegate(this)

  internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  /**
   * TnsConfigTable is the only table named here, matching the single table passed to the task in
   * clearAllTables().
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, LinkedHashMap(),
      LinkedHashMap(), "TnsConfigTable")

  public override fun clearAllTables() {
    val tableNames = arrayOf("TnsConfigTable")
    // The task receives the same one-table list as createInvalidationTracker().
    performClear(false, *tableNames)
  }

  /**
   * An empty list for the DAO means it needs no type converters.
   */
  protected override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(TnsConfigDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(map: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  public override fun tnsConfigDao(): TnsConfigDao = _tnsConfigDao.value
}
