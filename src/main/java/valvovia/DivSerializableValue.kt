/*
 * Pairs a ValueUnit with a Long expression, serializes itself to JSON through the built-in parser
 * component, and caches its hash after the first computation.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

internal class DivSerializableValue(
    val unit: ValueUnit,
    val value: Expression<Long>
): JSONSerializable, Hashable {

    private var cachedHash: Int? = null

    override fun hash(): Int {
        // The hash is the class hash plus the unit's and value's hashes, computed on the first
        // call and then returned from cachedHash.
        return cachedHash ?: run {
            var result = DivSerializableValue::class.hashCode()
            result += unit.hash()
            result += value.hashCode()
            this.cachedHash = result
            return result
        }
    }

    override fun writeToJSON(): JSONObject {
        // The serializer held by the component's w7 entry is given the built-in parsing context
        // and this instance.
        return getBuiltInParserComponent().w7.value.serialize(
            getBuiltInParsingContext(), this
        )
    }

    internal companion object {
        val Default_value = ValueUnit.DEFAULT
        val DIVIDER: Expression<Long> = Expression.constant(5L)
        val UNIT_END: Expression<Long> = Expression.constant(10L)
    }
}
