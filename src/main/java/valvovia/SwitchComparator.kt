/*
 * Implements Comparator with several orderings chosen by an integer code, where the captured
 * source is the name used in error messages, a key selector, a base comparator or a rank function.
 * Code 0 orders upper-bound classifiers by name and code 1 by the string a selector yields. Code 2
 * breaks a base comparator's ties by the z-index and then the depth of hit-chain nodes, and code 3
 * adds the chain's order as a last tiebreak on top of another SwitchComparator. Code 5 and the
 * fallback do the same for quality tracks, by value and then by position.
 */
package valvovia

import java.util.Comparator

/**
 * Compares two values by one of several strategies, selected by [type].
 */
class SwitchComparator(@JvmField val source: Any?, @JvmField val type: Int) : Comparator<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(obj: Any?, obj2: Any?): Int {
        when (type) {
            0 -> {
                val member = source as String?
                val classifier = (obj as ReturnType).classifier()
                // Compares classifier names: the Java class name for ClassBasicValue and typeName
                // for TypeParameter. A null or other classifier throws IllegalStateException.
                if (classifier != null) {
                    val name: String
                    if (classifier is ClassBasicValue) {
                        name = SeriesNavigator.toJavaClass(classifier).name
                    } else if (classifier is TypeParameter) {
                        name = classifier.typeName()
                    } else {
                        error("Unknown upper bound classifier: ${Reflection.factory.getOrCreateKotlinClass(classifier.javaClass)}")
                        return 0
                    }
                    val classifier2 = (obj2 as ReturnType).classifier()
                    if (classifier2 == null) {
                        error("Upper bounds are always denotable. Upper bounds appear non-denotable for member: '$member'")
                        return 0
                    }
                    if (classifier2 is ClassBasicValue) {
                        return CollationUtils.compareStrings(name, SeriesNavigator.toJavaClass(classifier2).name)
                    }
                    if (classifier2 is TypeParameter) {
                        return CollationUtils.compareStrings(name, classifier2.typeName())
                    }
                    error("Unknown upper bound classifier: ${Reflection.factory.getOrCreateKotlinClass(classifier2.javaClass)}")
                } else {
                    error("Upper bounds are always denotable. Upper bounds appear non-denotable for member: '$member'")
                }
                return 0
            }
            1 -> {
                val typeBase = obj as TypeBase
                val selector = source as Function1<Any?, Any?>
                // The selector must not return null for either value; both results are compared as
                // strings through compareStrings.
                val text = selector.invoke(typeBase)!!.toString()
                val typeBase2 = obj2 as TypeBase
                return CollationUtils.compareStrings(text, selector.invoke(typeBase2)!!.toString())
            }
            2 -> {
                var result = (source as Comparator<Any?>).compare(obj, obj2)
                if (result == 0) {
                    val node = (obj as NodeHitChain).node
                    val node2 = (obj2 as NodeHitChain).node
                    // Differing z-indexes decide on their own; equal ones fall back to depth, so
                    // two nodes at z 0 with depths 2 and 5 compare as less.
                    result = if (node.getZIndex() == node2.getZIndex()) {
                        node.getDepth().compareTo(node2.getDepth())
                    } else {
                        node.getZIndex().compareTo(node2.getZIndex())
                    }
                }
                return result
            }
            3 -> {
                val result = (source as SwitchComparator).compare(obj, obj2)
                return if (result == 0) (obj as NodeHitChain).order.compareTo((obj2 as NodeHitChain).order) else result
            }
            4 -> {
                val typeRanker = source as TypeRanker
                // The rank difference decides first, so ranks 3 and 1 give 2. Equal ranks fall
                // back to the class names of the two values, neither of which may be null.
                val rank = typeRanker.rank(obj) - typeRanker.rank(obj2)
                return if (rank == 0) obj!!.javaClass.name.compareTo(obj2!!.javaClass.name) else rank
            }
            5 -> return (source as ComparatorAdapter).compare((obj as QualityTrack).value, (obj2 as QualityTrack).value)
            else -> {
                // Any code other than 0 to 5 delegates to another SwitchComparator and breaks its
                // ties by track position.
                val result = (source as SwitchComparator).compare(obj, obj2)
                return if (result == 0) (obj as QualityTrack).position.compareTo((obj2 as QualityTrack).position) else result
            }
        }
    }
}
