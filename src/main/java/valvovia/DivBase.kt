/*
 * Defines an abstract base over two wrapper variants, DivListVariant and DivDoubleVariant, each
 * exposing a wrapped value. isEquivalent compares two instances field by field, evaluating
 * expression fields with a separate resolver for each side. core hands out the wrapped value so
 * one side can read the other's fields. writeToJSON goes through the built-in parser component,
 * and hash is computed once and then memoized in cachedHash.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

abstract class DivBase : JSONSerializable, Hashable {

    /**
     * Any difference returns false at once, so later fields are never evaluated. Lists must match
     * in nullness, size and order, and elements are compared recursively. For example, items of
     * sizes 2 and 3 return false before any element is looked at.
     */
    fun isEquivalent(other: DivBase?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false

        if (this is DivListVariant) {
            val a = (this as DivListVariant).value
            // The other side's core must be a DivNumberSpec; any other type, or a null core, makes
            // the result false.
            val b = (other.core as? DivNumberSpec) ?: return false

            // Two null lists count as equal, but a null list and a non-null list do not.
            if (a.items != null) {
                if (b.items == null) return false
                if (a.items.size != b.items.size) return false
                a.items.forEachIndexed { index, div ->
                    if (!div.isEquivalent(b.items[index], resolver, otherResolver)) return false
                }
            } else {
                if (b.items != null) return false
            }

            // Expression fields are compared by their evaluated values, so two different
            // expressions that resolve to the same value count as equal.
            if (a.key.evaluate(resolver) != b.key.evaluate(otherResolver)) return false
            if (a.offset.evaluate(resolver) != b.offset.evaluate(otherResolver)) return false
            if (a.extras != null) {
                if (b.extras == null) return false
                if (a.extras.size != b.extras.size) return false
                a.extras.forEachIndexed { index, div -> if (!div.isEquivalent(b.extras[index], resolver, otherResolver)) return false }
            } else {
                if (b.extras != null) return false
            }
            if (a.orientation.evaluate(resolver) != b.orientation.evaluate(otherResolver)) return false
            // label and name are compared directly with equals and are not evaluated.
            if (a.label != b.label) return false
            if (a.isEnabled.evaluate(resolver) != b.isEnabled.evaluate(otherResolver)) return false
            if (!a.nested.isEquivalent(b.nested, resolver, otherResolver)) return false
            if (a.duration.evaluate(resolver) != b.duration.evaluate(otherResolver)) return false
            // color is optional: two nulls are equal, while null against a value is not.
            if (a.color?.evaluate(resolver) != b.color?.evaluate(otherResolver)) return false
            if (a.name != b.name) return false
            return true
        }

        // The double variant repeats the list variant's checks, with ratio in place of orientation
        // and opacity in place of color, and it requires a DivDoubleSpec on the other side.
        if (this is DivDoubleVariant) {
            val a = (this as DivDoubleVariant).value
            val b = other.core as? DivDoubleSpec ?: return false
            if (a.items != null) {
                if (b.items == null) return false
                if (a.items.size != b.items!!.size) return false
                a.items.forEachIndexed { index, div ->
                    if (!div.isEquivalent(b.items!![index], resolver, otherResolver)) return false
                }
            } else {
                if (b.items != null) return false
            }

            if (a.key.evaluate(resolver) != b.key.evaluate(otherResolver)) return false
            if (a.offset.evaluate(resolver) != b.offset.evaluate(otherResolver)) return false
            if (a.extras != null) {
                if (b.extras == null) return false
                if (a.extras.size != b.extras.size) return false
                a.extras.forEachIndexed { index, div -> if (!div.isEquivalent(b.extras[index], resolver, otherResolver)) return false }
            } else {
                if (b.extras != null) return false
            }
            if (a.ratio.evaluate(resolver) != b.ratio.evaluate(otherResolver)) return false
            if (a.label != b.label) return false
            if (a.isEnabled.evaluate(resolver) != b.isEnabled.evaluate(otherResolver)) return false
            if (!a.nested.isEquivalent(b.nested, resolver, otherResolver)) return false
            if (a.duration.evaluate(resolver) != b.duration.evaluate(otherResolver)) return false
            if (a.opacity?.evaluate(resolver) != b.opacity?.evaluate(otherResolver)) return false
            if (a.name != b.name) return false
            return true
        }

        // Reached only when this is neither variant; fail() is called and then false is returned.
        fail()
        return false
    }

    /**
     * Returns the wrapped value typed as DivCommon; isEquivalent uses it to reach the other
     * instance's fields.
     */
    val core: DivCommon?
        get() {
            if (this is DivListVariant) return this.value
            if (this is DivDoubleVariant) return this.value

            fail()
            return null
        }

    /**
     * Holds the result of hash() after its first call; nothing in this class clears it.
     */
    var cachedHash: Int? = null

    final override fun writeToJSON(): JSONObject {
        return builtInParserComponent.t1.value.serialize(builtInParsingContext, this)
    }

    /**
     * The result is the class's hashCode plus the wrapped value's hash; for example, 10 and 5 give
     * 15, which is then stored. The Int addition wraps on overflow.
     */
    final override fun hash(): Int {
        cachedHash?.let { return it }

        val memoizedCachedHash = this::class.hashCode() + if (this is DivListVariant) {
            value.hash()
        } else {
            if (this is DivDoubleVariant) {
                value.hash()
            } else {
                // For an unknown subclass, fail() is called and 0 is used as the value part.
                fail()
                0
            }
        }
        this.cachedHash = memoizedCachedHash

        return memoizedCachedHash
    }
}
