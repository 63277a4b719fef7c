/*
 * Implements the empty ChannelCategoryDao over the RoomDatabase it is given.
 */
package valvovia

import androidx.room.RoomDatabase

class ChannelCategoryDao_Impl(private val __db: RoomDatabase) : ChannelCategoryDao
