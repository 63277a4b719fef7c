package com.zenrorio.android.bigtv.data

import valvovia.BigTvDao_Impl
import valvovia.BlockingRunner
import valvovia.DatabaseOpenDelegate
import valvovia.DatabaseTask
import valvovia.TnsConfigDao
import valvovia.ey7
import valvovia.gh6
import valvovia.sia
import kotlin.reflect.KClass

internal class BigTvDatabase_Impl : BigTvDatabase() {
  /**
   * Built on first access and reused afterwards; Kotlin's default lazy mode synchronizes creation
   * across threads.
   */
  private val _tnsConfigDao: Lazy<BigTvDao_Impl> = lazy {
    BigTvDao_Impl(this)
  }

  public override fun g(): sia = DatabaseOpenDelegate(this)

  /**
   * TnsConfigTable is the only table named here, matching the single table passed to the task in
   * d().
   */
  public override fun f(): gh6 = gh6(this, LinkedHashMap(),
      LinkedHashMap(), "TnsConfigTable")

  public override fun d() {
    val tableNames = arrayOf("TnsConfigTable")
    a()
    b()
    // The task receives the same one-table list as f(), after a() and b() have run.
    BlockingRunner.execute(DatabaseTask(this, tableNames, null, 6))
  }

  public override fun k(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // The DAO is registered with an empty list, so it declares no converter classes.
    _typeConvertersMap.put(TnsConfigDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun j(): Set<KClass<*>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<*>> = LinkedHashSet()
    // A new empty set is returned on each call.
    return _autoMigrationSpecsSet
  }

  public override fun e(map: LinkedHashMap<KClass<*>, Any>): List<ey7> = ArrayList()

  public override fun tnsConfigDao(): TnsConfigDao = _tnsConfigDao.value
}
