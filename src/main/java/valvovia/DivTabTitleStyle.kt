/*
 * Holds the tab title style settings, most of them as expressions, and provides default values in
 * the companion. hash() folds every field into a single number and stores it in hashCache, so
 * later calls return the stored value while it is non-null. JSON output goes to the tab title
 * style serializer of the built-in parser component rather than being written here.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class DivTabTitleStyle(
    val activeBackgroundColor: Expression<Int>,
    val activeFontWeight: Expression<FontWeight>?,
    val activeTextColor: Expression<Int>?,
    val animationDuration: Expression<Long>,
    val animationType: Expression<TransitionType>,
    val cornerRadius: Expression<Long>,
    val fontFamily: Expression<String>?,
    val height: EdgeInsets?,
    val fontSize: Expression<Long>?,
    val fontSizeUnit: Expression<FontUnit>,
    val fontWeight: Expression<FontWeight>,
    val inactiveBackgroundColor: Expression<Int>,
    val inactiveFontWeight: Expression<FontWeight>?,
    val inactiveTextColor: Expression<Int>?,
    val itemSpacing: Expression<Long>?,
    val offset: Expression<Long>,
    val alpha: Expression<Double>,
    val spacing: Expression<Long>,
    val width: Expression<Long>?,
    val paddings: EdgeInsets2,
) : JSONSerializable, Hashable {
    /**
     * Memo for hash(); null means the hash has not been computed yet.
     */
    var hashCache: Int? = null

    companion object {
        /**
         * These hex literals exceed Int.MAX_VALUE, so they are Long; toInt() keeps their low 32
         * bits, which gives negative Ints.
         */
        val DEFAULT_ACTIVE_BACKGROUND_COLOR = Expression.constant(0xffffdc60.toInt())
        val DEFAULT_INACTIVE_BACKGROUND_COLOR = Expression.constant(0xcc000000.toInt())
        val DEFAULT_ANIMATION_DURATION = Expression.constant(300L)
        val DEFAULT_ANIMATION_TYPE = Expression.constant(TransitionType.SLIDE)
        val DEFAULT_FONT_SIZE = Expression.constant(12L)
        val DEFAULT_FONT_SIZE_UNIT = Expression.constant(FontUnit.SP)
        val DEFAULT_FONT_WEIGHT = Expression.constant(FontWeight.REGULAR)
        val DEFAULT_OFFSET = Expression.constant(Int.MIN_VALUE)
        val DEFAULT_SPACING = Expression.constant(0L)
        val DEFAULT_ALPHA = Expression.constant(0.0)
        val DEFAULT_PADDINGS = EdgeInsets2(
            Expression.constant(6L),
            Expression.constant(8L),
            Expression.constant(8L),
            Expression.constant(6L)
        )
    }

    /**
     * Adds each field's hash onto the class hash, and Int overflow simply wraps. A null nullable
     * field adds 0. Nested EdgeInsets values use hash() instead of hashCode(), so their own
     * caching applies.
     */
    override fun hash(): Int {
        hashCache?.let { return it }
        var hash = DivTabTitleStyle::class.hashCode()
        hash += activeBackgroundColor.hashCode()
        hash += activeFontWeight?.hashCode() ?: 0
        hash += activeTextColor?.hashCode() ?: 0
        hash += animationDuration.hashCode()
        hash += animationType.hashCode()
        hash += cornerRadius.hashCode()
        hash += fontFamily?.hashCode() ?: 0
        hash += height?.hash() ?: 0
        hash += fontSize?.hashCode() ?: 0
        hash += fontSizeUnit.hashCode()
        hash += fontWeight.hashCode()
        hash += inactiveBackgroundColor.hashCode()
        hash += inactiveFontWeight?.hashCode() ?: 0
        hash += inactiveTextColor?.hashCode() ?: 0
        hash += itemSpacing?.hashCode() ?: 0
        hash += offset.hashCode()
        hash += alpha.hashCode()
        hash += spacing.hashCode()
        hash += width?.hashCode() ?: 0
        hash += paddings.hash()
        // Caching is sound because every field is a val, so the inputs to the sum cannot change
        // after construction.
        hashCache = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        // Serialization is delegated to the built-in serializer together with the built-in parsing
        // context, with this instance as the value.
        return getBuiltInParserComponent().tabTitleStyleSerializer.value.serialize(getBuiltInParsingContext(), this)
    }

}
