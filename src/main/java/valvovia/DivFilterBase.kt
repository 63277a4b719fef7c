/*
 * Sealed filter base that compares, hashes and serializes its subtypes. Equality uses expression
 * resolvers, so two filters are compared by their evaluated values and not by their raw
 * expressions. Each operation switches on the concrete subtype, and value() exposes each subtype's
 * payload so that another instance's payload can be inspected. The hash is computed once and
 * cached, and JSON output goes through the shared filter serializer.
 */
package valvovia

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

/**
 * Every `when` below is exhaustive over the sealed subtypes, so adding a subtype forces each
 * branch set to be extended.
 */
sealed class DivFilterBase : JSONSerializable, Hashable {

    // Cached result of hash()
    private var cachedHash: Int? = null

    /**
     * Each side is evaluated with its own resolver, so two filters bound to different variable
     * scopes can still compare equal. A null other gives false.
     */
    fun equals(other: DivFilterBase?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }
        return when (this) {
            is DivColor -> {
                // The other's payload is cast to the matching value template. If the other is a
                // different subtype, the cast yields null and the method returns false.
                val otherValue = other.value() as? DivColorTemplate.ValueTemplate ?: return false
                value.name == otherValue.name &&
                    value.value.evaluate(resolver) == otherValue.value.evaluate(otherResolver)
            }
            is DivFadeTransition -> {
                val otherValue = other.value() as? DivFadeTransitionTemplate.ValueTemplate ?: return false
                // Values are compared as Double, so numbers of different numeric types with the
                // same value match, for example 1 and 1.0.
                value.name == otherValue.name &&
                    value.value.evaluate(resolver).toDouble() == otherValue.value.evaluate(otherResolver).toDouble()
            }
            is DivFilterEqual -> {
                val otherValue = other.value() as? DivFilterEqualTemplate.ValueTemplate ?: return false
                // Values are compared after conversion to Long, so the fractional part is dropped.
                // For example, 2.7 and 2.2 both become 2 and compare equal.
                value.name == otherValue.name &&
                    value.value.evaluate(resolver).toLong() == otherValue.value.evaluate(otherResolver).toLong()
            }
            is DivFilterExist -> {
                val otherValue = other.value() as? DivFilterExistTemplate.ValueTemplate ?: return false
                value.name == otherValue.name &&
                    value.value.evaluate(resolver) == otherValue.value.evaluate(otherResolver)
            }
            is DivFilterNotEqual -> {
                val otherValue = other.value() as? DivFilterNotEqualTemplate.ValueTemplate ?: return false
                // Values are compared after conversion to Int, with the same truncation as the
                // Long case.
                value.name == otherValue.name &&
                    value.value.evaluate(resolver).toInt() == otherValue.value.evaluate(otherResolver).toInt()
            }
            is DivFilterMatch -> {
                val otherValue = other.value() as? DivFilterMatchTemplate.ValueTemplate ?: return false
                value.name == otherValue.name &&
                    value.value.evaluate(resolver) == otherValue.value.evaluate(otherResolver)
            }
            is DivRadialGradientFocus -> {
                val otherValue = other.value() as? DivRadialGradientFocusTemplate.ValueTemplate ?: return false
                value.name == otherValue.name &&
                    value.value.evaluate(resolver) == otherValue.value.evaluate(otherResolver)
            }
            is DivFilterContains -> {
                val otherValue = other.value() as? DivFilterContainsTemplate.ValueTemplate ?: return false
                value.name == otherValue.name &&
                    value.value.evaluate(resolver) == otherValue.value.evaluate(otherResolver)
            }
            is DivRadialGradientCenter -> {
                val otherValue = other.value() as? DivRadialGradientCenterTemplate.ValueTemplate ?: return false
                val current = value
                // The cheap scalar checks run first. Evaluated value, key and name must all match
                // before the arguments are walked.
                if (current.value.evaluate(resolver) != otherValue.value.evaluate(otherResolver) ||
                    current.key != otherValue.key ||
                    current.name != otherValue.name
                ) {
                    return false
                }
                val arguments = current.arguments
                val otherArguments = otherValue.arguments
                // The argument lists must both be null, or both non-null with the same size. A
                // null list and an empty list count as different.
                if (arguments != null) {
                    if (otherArguments == null || arguments.size != otherArguments.size) {
                        return false
                    }
                    // Each argument is compared recursively with the same two resolvers. The
                    // `return false` inside the inline lambda exits the whole equals call, not
                    // just the current iteration.
                    arguments.forEachIndexed { index, argument ->
                        if (!argument.equals(otherArguments[index], resolver, otherResolver)) {
                            return false
                        }
                    }
                } else if (otherArguments != null) {
                    return false
                }
                // The mode is compared last, and its result becomes the result for this subtype.
                current.mode.evaluate(resolver) == otherValue.mode.evaluate(otherResolver)
            }
        }
    }

    /**
     * Returns the subtype's payload untyped, so equals can cast another instance's payload to the
     * expected template.
     */
    fun value(): Any = when (this) {
        is DivColor -> value
        is DivFadeTransition -> value
        is DivFilterEqual -> value
        is DivFilterExist -> value
        is DivFilterNotEqual -> value
        is DivFilterMatch -> value
        is DivRadialGradientFocus -> value
        is DivFilterContains -> value
        is DivRadialGradientCenter -> value
    }

    /**
     * The first call stores the result in cachedHash, and later calls return it without reading
     * the payload again. The class hash is added so that two subtypes with equal payload hashes
     * still get different results.
     */
    override fun hash(): Int {
        cachedHash?.let { return it }
        val hash = this::class.hashCode() + when (this) {
            is DivColor -> value.hash()
            is DivFadeTransition -> value.hash()
            is DivFilterEqual -> value.hash()
            is DivFilterExist -> value.hash()
            is DivFilterNotEqual -> value.hash()
            is DivFilterMatch -> value.hash()
            is DivRadialGradientFocus -> value.hash()
            is DivFilterContains -> value.hash()
            is DivRadialGradientCenter -> value.hash()
        }
        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        // Serialization goes through the filter serializer held by the built-in parser component,
        // using the built-in parsing context.
        return (getBuiltInParserComponent().h9.value as DivFilterJsonSerializer)
            .serialize(getBuiltInParsingContext(), this)
    }
}
