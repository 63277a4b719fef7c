/*
 * Replaces classifiers found in a map with their mapped type projections, working through a type
 * recursively. Abbreviation and expanded pairs are substituted side by side, and type arguments
 * are rebuilt with their own variances. At each replacement, variance and nullability are merged.
 * substitute runs this recursion and, in flexible mode, also passes the result through
 * TypeTransforms.expandTypeParameters. The shared EMPTY instances leave types unchanged.
 */
package valvovia

import kotlin.reflect.KTypeProjection

class TypeSubstitutor(
    private val substitution: Map<Any, Any?>,
    private val isFlexible: Boolean,
) {
    /**
     * Returns this when the flexibility already matches. For an empty map, it returns the shared
     * EMPTY or EMPTY_FLEXIBLE instance instead of creating a new one.
     */
    fun withFlexibility(isFlexible: Boolean): TypeSubstitutor {
        if (isFlexible == this.isFlexible) {
            return this
        }

        return when {
            substitution.isEmpty() && !isFlexible -> EMPTY
            substitution.isEmpty() && isFlexible -> EMPTY_FLEXIBLE
            else -> TypeSubstitutor(substitution, isFlexible)
        }
    }

    fun substitute(type: ReturnType, variance: Variance2): KTypeProjection {
        val result = substituteRecursive(type, variance)
        // In flexible mode the result type is passed as both arguments to expandTypeParameters. A
        // star result with a null type passes through unchanged.
        return if (isFlexible) {
            KTypeProjection(result.type?.let { TypeTransforms.expandTypeParameters(it, it) }, result.variance)
        } else {
            result
        }
    }

    private fun substituteRecursive(type: ReturnType, surroundingTypeVariance: Variance2): KTypeProjection {
        // With an empty map, every type comes back as is, carrying the surrounding variance.
        if (substitution.isEmpty()) return KTypeProjection(type, surroundingTypeVariance)

        val abbreviation = (type as? KTypeRef)?.abbreviation()
        val expanded = (type as? KTypeRef)?.expanded()
        // Each side of an abbreviation and expanded pair is substituted separately. If a
        // substituted side is itself a pair, only its matching half is kept. The sides are then
        // rejoined with the original attributes under the abbreviation side's variance. If either
        // side ends up with a null type, the whole result becomes STAR.
        if (abbreviation != null && expanded != null) {
            val substitutedAbbreviation = substituteRecursive(abbreviation, surroundingTypeVariance)
            val abbreviationAsTypeProjection =
                substitutedAbbreviation.type.let { it as? KTypeRef }?.abbreviation()?.let {
                    KTypeProjection(it, substitutedAbbreviation.variance)
                } ?: substitutedAbbreviation

            val substitutedExpanded = substituteRecursive(expanded, surroundingTypeVariance)
            val expandedAsTypeProjection =
                substitutedExpanded.type.let { it as? KTypeRef }?.expanded()?.let {
                    KTypeProjection(it, substitutedExpanded.variance)
                } ?: substitutedExpanded

            val abbreviationType = abbreviationAsTypeProjection.type
            val expandedType = expandedAsTypeProjection.type
            if (abbreviationType == null || expandedType == null) {
                return KTypeProjection.STAR
            }

            return KTypeProjection(
                TypeFactory.fromParts(abbreviationType, expandedType, (type as KTypeRef).attributes()),
                abbreviationAsTypeProjection.variance,
            )
        }

        // Types without a classifier cannot be looked up in the map and are returned unchanged.
        val classifier = type.classifier() ?: return KTypeProjection(type, surroundingTypeVariance)

        val replacement = substitution[classifier] as KTypeProjection?
        if (replacement != null) {
            val substitutedType = replacement.type
            val replacementVariance = replacement.variance
            // A star replacement, with a null type or variance, is returned as is, and the
            // surrounding variance is dropped.
            if (substitutedType == null || replacementVariance == null) {
                return replacement
            }

            // An invariant replacement takes the surrounding variance. An invariant surrounding,
            // or two equal variances, keeps the replacement's variance. Two different
            // non-invariant variances go to throwIllegalState.
            val effectiveVariance = if (replacementVariance == Variance2.INVARIANT) {
                surroundingTypeVariance
            } else if (surroundingTypeVariance == Variance2.INVARIANT || replacementVariance == surroundingTypeVariance) {
                replacementVariance
            } else {
                DispatchAdapter.throwIllegalState("CONFLICTING_PROJECTION")
            }

            if (type !is ContentEvent2 || (type is KTypeRef && type.abbreviation() != null)) {
                ComposeHelpers.failWith(type, "'", "' must be non flexible")
            }

            var resultType = substitutedType
            run {
                // Bounds with different nullability are kept as they are unless the type itself is nullable
                if (substitutedType is KTypeRef) {
                    val abbreviationNullable = substitutedType.abbreviation()?.isMarkedNullable()
                    val expandedNullable = substitutedType.expanded()?.isMarkedNullable()
                    if (abbreviationNullable != expandedNullable && !type.isMarkedNullable()) {
                        return@run
                    }
                }
                val substitutedNotNull = substitutedType as TypeProjection2
                // The result is nullable if either type is marked nullable, so T? replaced by
                // String gives String?. The not-null mark is kept if the original has it, or if
                // the replacement has it and the original is not nullable.
                val nullable = type.isMarkedNullable() || substitutedType.isMarkedNullable()
                val withNullability = (substitutedNotNull as KTypeRef).withNullability(nullable)!!
                val notNullMarked = (type as? KTypeRef)?.isNotNullMarked() == true ||
                    ((substitutedNotNull as? KTypeRef)?.isNotNullMarked() == true && !type.isMarkedNullable())
                resultType = withNullability.withNotNullMark(notNullMarked)
            }

            return KTypeProjection(resultType, effectiveVariance)
        }

        // Types with arguments are rebuilt with the same classifier, nullability, annotations and
        // mutability. Each argument is substituted under its own variance, and star arguments stay
        // star.
        if (type.arguments().isNotEmpty()) {
            return KTypeProjection(
                TypeBuilder.createType(
                    classifier, type.arguments().map { projection ->
                        val projectionType = projection.type
                        val projectionVariance = projection.variance
                        if (projectionType == null || projectionVariance == null) {
                            KTypeProjection.STAR
                        } else substituteRecursive(projectionType, projectionVariance)
                    }, type.isMarkedNullable(), type.getAnnotations(), (type as? KTypeRef)?.mutability()
                ),
                surroundingTypeVariance,
            )
        }

        return KTypeProjection(type, surroundingTypeVariance)
    }

    companion object {
        val EMPTY = TypeSubstitutor(emptyMap(), false)
        val EMPTY_FLEXIBLE = TypeSubstitutor(emptyMap(), true)

        /**
         * An invariant surrounding position lets each replacement keep its own variance.
         */
        fun substituteInvariant(substitutor: TypeSubstitutor, type: ReturnType): KTypeProjection {
            return substitutor.substitute(type, Variance2.INVARIANT)
        }
    }
}
