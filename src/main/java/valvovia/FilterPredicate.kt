/*
 * A single predicate class whose type selects one of seven behaviours. Each behaviour casts its
 * argument and may store it in the shared holder.value, which the caller reads once the scan ends.
 * Most types return false once they store a match, and the last type returns a traversal action
 * instead of a Boolean.
 */
package valvovia

import android.os.Bundle
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter

class FilterPredicate(
    val holder: ObjectRef,
    val type: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                // Every item is stored, so the holder ends up with the last one passed in.
                holder.value = p1 as ParameterItem
                return true
            }
            1 -> {
                val g = p1 as Granted
                val result = g.access == "waiting"
                if (result) {
                    holder.value = g
                }
                return !result
            }
            2 -> {
                val c1 = p1 as? MultipleChoiceFilter
                // The safe cast makes any other item type yield a null key, so it does not match
                // and the predicate returns true.
                val result = c1?.parameter?.key == "monetization"
                if (result) {
                    holder.value = c1
                }
                return !result
            }
            3 -> {
                val q = p1 as Requirement
                // Only the first required item is kept, because later ones find the holder already
                // set.
                if (holder.value == null && q.isRequired) {
                    holder.value = q
                }
                return true
            }
            4 -> {
                val str = p1 as String
                // With no bundle stored every key passes; otherwise keys already in the bundle
                // return false.
                if (holder.value == null) {
                    return true
                }
                val search = holder.value as Bundle
                return !search.containsKey(str)
            }
            5 -> {
                val tree = p1 as TreeNode
                val result = (tree as DataTreeNode).data.isGroup
                if (result) {
                    holder.value = tree
                }
                return !result
            }
            else -> {
                val tree = p1 as TreeNode
                val extractedData = (tree as ExtractedDataTreeNode).extractedData
                // Extracted data accumulates in a list kept in the holder, and the list is created
                // on the first node.
                val list = (holder.value as MutableList<MultipleChoiceTreeExtractedData>?)?.apply { add(extractedData) } ?: mutableListOf(extractedData)
                holder.value = list
                return TraversalAction.SkipSubtreeAndContinueTraversal
            }
        }
    }
}
