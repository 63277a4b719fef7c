package com.zenrorio.google_billing.database

import valvovia.BillingDao
import valvovia.BillingDao_Impl
import valvovia.DatabaseOpenDelegate
import valvovia.ey7
import valvovia.gh6
import valvovia.sia
import kotlin.reflect.KClass

internal class BillingDatabase_Impl : BillingDatabase() {
  /**
   * Created on the first call to unconsumedPurchaseDao() and then reused.
   */
  private val _unconsumedPurchaseDao: Lazy<BillingDao_Impl> = lazy {
    BillingDao_Impl(this)
  }

  public override fun g(): sia = DatabaseOpenDelegate(this)

  /**
   * unconsumedPurchase is the only table named for this database.
   */
  public override fun f(): gh6 = gh6(this, LinkedHashMap(),
      LinkedHashMap(), "unconsumedPurchase")

  public override fun k(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // BillingDao maps to an empty list, so it declares no converter classes.
    _typeConvertersMap.put(BillingDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun j(): Set<KClass<*>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<*>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * A new empty list is returned on every call.
   */
  public override fun e(map: LinkedHashMap<KClass<*>, Any>): List<ey7> = ArrayList()

  public override fun unconsumedPurchaseDao(): BillingDao = _unconsumedPurchaseDao.value
}
