/*
 * Supplies the concrete Room database for AppDatabase. Its four DAOs are each built lazily on the
 * first call to their getter, and each getter then returns that same instance for the life of this
 * database. The invalidation tracker and clearAllTables both cover the category, channel and
 * watchProgress tables. The converter and auto-migration sets are empty, and DatabaseOpenDelegate
 * receives this instance as the open delegate.
 */
package com.zenrorio.helpers.room

import valvovia.CategoryDao
import valvovia.CategoryDao_Impl
import valvovia.ChannelCategoryDao
import valvovia.ChannelCategoryDao_Impl
import valvovia.ChannelDao
import valvovia.ChannelDao_Impl
import valvovia.DatabaseOpenDelegate
import valvovia.WatchProgressDao
import valvovia.WatchProgressDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Fields are typed by the DAO interfaces, so each getter below returns the lazily built
   * implementation directly.
   */
  private val _channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  private val _channelCategoryDao: Lazy<ChannelCategoryDao> = lazy {
    ChannelCategoryDao_Impl(this)
  }

  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  private val _watchProgressDao: Lazy<WatchProgressDao> = lazy {
    WatchProgressDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenDelegate(this)

  internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  /**
   * Names the same three tables as the invalidation tracker below; the channelCategory DAO adds no
   * table name of its own to either list.
   */
  public override fun clearAllTables() = performClear(false, "category", "channel", "watchProgress")

  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, LinkedHashMap(),
      LinkedHashMap(), "category", "channel", "watchProgress")

  /**
   * Every DAO maps to an empty list, meaning none requires a type converter.
   */
  protected override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(ChannelDao::class, emptyList())
    _typeConvertersMap.put(ChannelCategoryDao::class, emptyList())
    _typeConvertersMap.put(CategoryDao::class, emptyList())
    _typeConvertersMap.put(WatchProgressDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(map: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  public override fun channelDao(): ChannelDao = _channelDao.value

  public override fun channelCategoryDao(): ChannelCategoryDao = _channelCategoryDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun watchProgressDao(): WatchProgressDao = _watchProgressDao.value
}
