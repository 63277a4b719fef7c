/*
 * Abstract Room database exposing its single DAO, implemented by BigTvDatabase_Impl.
 */
package com.zenrorio.android.bigtv.data

import androidx.room.RoomDatabase
import valvovia.TnsConfigDao

abstract class BigTvDatabase : RoomDatabase() {
    abstract fun tnsConfigDao(): TnsConfigDao
}
