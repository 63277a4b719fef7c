/*
 * Describes a channel category as a ChannelCategory, where name and id simply expose categoryName
 * and categoryId. equals and hashCode both cover all five constructor properties, so two
 * categories that differ only in the mutable position are not equal.
 */
package valvovia

public class RestCategory(
    override var position: Int,
    val categoryId: String,
    val categoryName: String,
    override val categoryType: String,
    override val channels: List<Any>
) : ChannelCategory {
    override val name: String
        get() = categoryName
    override val id: String
        get() = categoryId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestCategory) return false
        val category = other as RestCategory?
        if (categoryId != category!!.categoryId) return false
        if (channels != category.channels) return false
        if (categoryName != category.categoryName) return false
        if (position != category.position) return false
        return if (categoryType != category.categoryType) false else true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order that equals checks them, multiplying by 31 before
        // each addition. With everything else equal, a position one higher raises the result by
        // 31, because only the categoryType step follows it.
        var result = categoryId.hashCode()
        result = 31 * result + channels.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + Integer.hashCode(position)
        result = 31 * result + categoryType.hashCode()
        return result
    }

    override fun toString(): String {
        return "RestCategory(id=$id, channels=$channels, name=$name, position=$position, categoryType=$categoryType)"
    }
}
