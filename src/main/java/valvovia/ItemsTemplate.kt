/*
 * Holds a titled, styled list of items and serializes itself through the built-in parser
 * component. It also offers a cached hash and a positional equivalence check.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class ItemsTemplate(
    val items: List<TemplateItem>,
    val title: String,
    val subtitle: String,
    val style: ItemStyle,
) : JSONSerializable, Hashable {

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.I3.value.serialize(builtInParsingContext, this)
    }

    private var cachedHash: Int? = null

    /**
     * Computed on the first call and stored in cachedHash, so later calls return it; the sum wraps
     * on Int overflow.
     */
    override fun hash(): Int = cachedHash ?: run {
        val result: Int = ItemsTemplate::class.hashCode() +
            items.sumOf(TemplateItem::hash) +
            title.hashCode() +
            subtitle.hashCode() +
            style.hashCode()

        cachedHash = result
        result
    }

    fun isEquivalentTo(other: ItemsTemplate?): Boolean {
        if (other == null) {
            return false
        }

        // Items match only by position and by keyPath and valuePath, so reordered lists differ and
        // other item fields are ignored.
        val sameItems = items.size == other.items.size && items.withIndex().all { entry ->
            val other = other.items[entry.index]

            entry.value.keyPath == other?.keyPath && entry.value.valuePath == other?.valuePath
        }

        if (!sameItems) {
            return false
        }

        return title == other.title &&
            subtitle == other.subtitle &&
            style == other.style
    }
}
