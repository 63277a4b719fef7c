/*
 * Visits array-argument values and keeps only the strings, which go to onStrings as an array when
 * the visit ends. containsSource searches a source-group tree depth-first and appends an entry for
 * every group on the matching path to the same list.
 */
package valvovia

import java.util.ArrayList

// Every variant starts with an empty list of collected items.
abstract class SourceCollector(variant: Int) : ArrayArgumentVisitor {
    /**
     * Holds both the visited strings and ComposeFrameKey entries; visitEnd forwards only the
     * String elements.
     */
    val items = ArrayList<Any?>()

    // Searches the group tree for the target and records an entry for each group on the path to it.
    open fun containsSource(startIndex: Int, group: SourceGroup, target: Any?): Boolean {
        var index = startIndex
        val children = group.children
        if (children == null) {
            addEntry(index, group, null)
            return true
        }
        var found = false
        val size: Int = children.size
        var position = 0
        while (true) {
            if (position >= size) {
                break
            }
            val child = children[position]
            if (child is SourceNode) {
                if (child === target) {
                    addEntry(0, group, child)
                    return true
                }
            } else if (child is SourceGroup) {
                if (containsSource(index, child, target)) {
                    addEntry(0, group, child)
                    return true
                }
            } else {
                // A child that is neither a node nor a group ends the search through
                // throwIllegalStateWithValue.
                InsetsReader.throwIllegalStateWithValue(child, "Unexpected child source info ")
                return false
            }
            position++
            index = startIndex
        }
        return found
    }

    open fun addEntry(index: Int, group: SourceGroup, node: Any?) {
        // Only the index is recorded; group and node are ignored by this base version.
        items.add(ComposeFrameKey(index, null, null))
    }

    override fun visitClassLiteral(literal: ClassLiteral) {}
    override fun visitAnnotation(classPath: ScopedPath): ArgumentVisitor? {
        return null
    }

    override fun visit(value: Any?) {
        if (value is String) {
            items.add(value)
        }
    }

    override fun visitEnum(classPath: ScopedPath, name: Name) {}
    override fun visitEnd() {
        // The zero-length array serves only as the element type for toArray.
        val array = arrayOfNulls<String>(0)
        onStrings(ArrayList<String>(items.filterIsInstance<String>()).toArray(array) as Array<String?>)
    }

    abstract fun onStrings(strings: Array<String?>?)

    // Adds an entry only when the value equals the sentinel marker.
    open fun addIfSentinel(
        index: Int,
        value: Any?,
        group: SourceGroup,
        node: Any?
    ) {
        // The check uses equals, not identity, against SourceMarkers.SENTINEL.
        if (value != SourceMarkers.SENTINEL) {
            return
        }
        addEntry(index, group, null)
    }
}
