/*
 * Holds four margin expressions and writes them as JSON through the MarginsSerializer held by the
 * built-in parser component. It also computes a content hash, which is kept after its first
 * computation.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class MarginsTemplate(
    val marginLeft: Expression<Long>,
    val marginTop: Expression<Long>,
    val marginRight: Expression<Long>,
    val marginBottom: Expression<Long>,
) : JSONSerializable, Hashable {

    /**
     * Null until hash() first runs. All four margins are vals, so the stored value is never reset.
     */
    private var hashCache: Int? = null

    override fun hash(): Int {
        val cached = hashCache
        if (cached != null) {
            return cached
        }
        // Adds the class's hash to the four margin hashes. Int addition wraps on overflow rather
        // than failing.
        val res = MarginsTemplate::class.hashCode() + marginLeft.hashCode() + marginTop.hashCode() + marginRight.hashCode() + marginBottom.hashCode()
        hashCache = res
        return res
    }

    override fun writeToJSON(): JSONObject {
        // The serializer is read from the component's lazy value. The cast throws
        // ClassCastException if that value is not a MarginsSerializer.
        val serializer = builtInParserComponent.E.value as MarginsSerializer
        return serializer.serialize(builtInParsingContext, this)
    }

    companion object {
        private val MARGIN_LEFT_DEFAULT_VALUE = Expression.constant(0L)
        private val MARGIN_TOP_DEFAULT_VALUE = Expression.constant(0L)
        private val MARGIN_RIGHT_DEFAULT_VALUE = Expression.constant(0L)
        private val MARGIN_BOTTOM_DEFAULT_VALUE = Expression.constant(0L)
    }

}
