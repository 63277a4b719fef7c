package valvovia

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A channel category as the device keeps it (table `category`). */
@Entity(tableName = "category")
data class CategoryDb(
    @PrimaryKey val _id: Int,
    val position: Int,
    @ColumnInfo(name = "name") val lcnName: String,
    val hidden: Boolean,
)
