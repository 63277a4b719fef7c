package valvovia

import androidx.room.Dao

/** The channel-to-category table of the device database; no query of it is in use. */
@Dao
interface ChannelCategoryDao
