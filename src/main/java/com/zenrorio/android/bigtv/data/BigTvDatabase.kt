package com.zenrorio.android.bigtv.data

import valvovia.TnsConfigDao
import valvovia.oia

abstract class BigTvDatabase : oia() {
    /**
     * BigTvDatabase_Impl supplies this DAO and builds it only once, on first use.
     */
    abstract fun tnsConfigDao(): TnsConfigDao
}
