/*
 * Keeps a red-black tree of integer keys in a flat long array, four longs per node, and stores for
 * each subtree its smallest key and largest count. A node is named by its offset into nodes, and
 * offset 0 holds a shared nil sentinel whose aggregate packs neutral values for those minimums and
 * maximums. insert and remove relink a node the caller has already placed in the array, then
 * recolour and rotate it. Both call updateAggregates, which refreshes aggregates up to the first
 * ancestor that does not change. markRemoved only flags a slot; compact later squeezes the flagged
 * slots out and renumbers every link through the remap table.
 */
package valvovia

import kotlin.math.max
import kotlin.math.min

class PackedRedBlackTree {
    companion object {
        /**
         * Layout of each node: word 0 holds the parent in its low 31 bits, the removed mark at bit
         * 31 and the colour in the top bit. Word 1 holds the left child in its high half and the
         * right child in its low half. Word 2 holds the key and count, and word 3 holds the
         * subtree's minimum key and maximum count. This is why offsets repeat.
         */
        const val NODE_SIZE = 4
        const val OFF_PARENT = 0
        const val OFF_LEFT = 1
        const val OFF_RIGHT = 1
        const val OFF_WORD = 2
        const val OFF_AGG_KEY = 3
        const val OFF_AGG_COUNT = 3
        const val MASK_PARENT = 0x7FFFFFFFL
    }

    /**
     * Indexed by node offset / NODE_SIZE, which is how compact, equals and hashCode read it.
     */
    @JvmField val values: b58<Any?>
    @JvmField val nodes: PackedLongArray
    @JvmField val nil: Int

    @JvmField var root: Int
    @JvmField var removedCount: Int
    @JvmField var remap: IntRemapTable? = null

    /**
     * Passing another tree builds this one from its arrays and takes its sentinel, root and
     * removed count. Passing null builds a tree holding only the sentinel, which is also the root.
     */
    constructor(other: PackedRedBlackTree?) {
        if (other != null) {
            val valueList = b58<Any?>(other.values.b)
            valueList.c(other.values)
            this.values = valueList
            val nodelist = PackedLongArray(other.nodes.size)
            nodelist.putAll(nodelist.size, other.nodes)
            this.nodes = nodelist
            this.nil = other.nil
            this.root = other.root
            this.removedCount = other.removedCount
        } else {
            this.values = b58<Any?>()
            this.nodes = PackedLongArray()
            // Int.MAX_VALUE and Int.MIN_VALUE are the identities for the min and max that
            // updateAggregates takes over a node and its children.
            val k = PackedBits.pack(Int.MAX_VALUE, Int.MIN_VALUE, false, false)
            val size = nodes.size
            // Sentinel node that stands for nil
            nodes.add(PackedBits.pack(0, 0, false, false))
            nodes.add(0L)
            nodes.add(k)
            nodes.add(k)
            values.a(null)
            this.nil = size
            this.root = size
            this.removedCount = 0
        }
    }

    fun size(): Int {
        return nodes.size / NODE_SIZE
    }

    /**
     * NODE_SIZE / 2 equals OFF_WORD, so the key is the high half of the same word whose low 31
     * bits getCount returns.
     */
    fun getKey(idx: Int): Int {
        return PackedBits.high(nodes[idx + NODE_SIZE / 2])
    }

    fun getCount(idx: Int): Int {
        return (readWord(idx) and MASK_PARENT).toInt()
    }

    fun readWord(idx: Int): Long {
        return nodes[idx + OFF_WORD]
    }

    fun getMinKey(idx: Int): Int {
        return PackedBits.high(nodes[idx + OFF_AGG_KEY])
    }

    /**
     * Reads the low 31 bits of the aggregate word, where updateAggregates stores the largest count
     * in the subtree.
     */
    fun getMaxKey(idx: Int): Int {
        return (nodes[idx + OFF_AGG_COUNT] and MASK_PARENT).toInt()
    }

    fun getParent(idx: Int): Int {
        return (nodes[idx + OFF_PARENT] and MASK_PARENT).toInt()
    }

    fun getLeft(idx: Int): Int {
        return (nodes[idx + OFF_LEFT] shr 32).toInt()
    }

    fun getRight(idx: Int): Int {
        return (nodes[idx + OFF_RIGHT] and 0xffffffffL).toInt()
    }

    /**
     * Returns 0 when PackedBits.isRed holds and 1 otherwise. The fix-up code treats 0 as red and 1
     * as black.
     */
    fun colorOf(idx: Int): Int {
        return if (!PackedBits.isRed(nodes[idx])) 1 else 0
    }

    fun setLeft(idx: Int, left: Int) {
        // Replaces only the high half of word 1; setRight replaces only the low half. This way
        // each child pointer keeps the other intact.
        nodes[idx + OFF_LEFT] = (left.toLong() shl 32) or (nodes[idx + OFF_LEFT] and 0xffffffffL)
    }

    fun setRight(idx: Int, right: Int) {
        val offset = idx + OFF_RIGHT
        nodes[offset] = (nodes[offset] shr 32 shl 32) or (right.toLong() and 0xffffffffL)
    }

    fun setParent(idx: Int, parent: Int) {
        // Clears the low 31 bits and ORs in parent, which keeps the colour and removed bits.
        // parent must be non-negative and fit in 31 bits.
        nodes[idx] = nodes[idx] and MASK_PARENT.inv() or parent.toLong()
    }

    fun setColor(idx: Int, colour: Int) {
        val array = nodes
        val word = nodes[idx]
        array[idx] = if (colour == 0) word or Long.MIN_VALUE else word and Long.MAX_VALUE
    }

    fun setWord(idx: Int, word: Long) {
        nodes[idx + OFF_AGG_KEY] = word
    }

    fun remapTable(): IntRemapTable {
        var rt = remap
        if (rt == null) {
            rt = IntRemapTable()
            remap = rt
        }
        return rt
    }

    fun markRemoved(idx: Int) {
        val offset = idx
        // The node keeps its links and value; only compact drops the slot.
        nodes[offset] = nodes[offset] or 0x80000000L
        removedCount++
    }

    /**
     * Links node z, whose key is already stored, in as a leaf. Equal keys go left, so a new
     * duplicate lands before the existing equal keys in order. The loop below then recolours and
     * rotates while z's parent is red.
     */
    fun insert(z: Int) {
        var y = nil
        var x = root

        while (x != nil) {
            y = x
            x = if (getKey(z) <= getKey(x)) {
                getLeft(x)
            } else {
                getRight(x)
            }
        }

        setParent(z, y)
        if (y == nil) {
            root = z
        } else if (getKey(z) <= getKey(y)) {
            setLeft(y, z)
        } else {
            setRight(y, z)
        }

        // Only the new leaf's ancestors can change, and the walk stops at the first one whose
        // aggregate does not.
        updateAggregates(y)

        var z_cur = z
        while (z_cur != root && colorOf(getParent(z_cur)) == 0) { // RED
            val parent = getParent(z_cur)
            val grandparent = getParent(parent)

            if (parent == getLeft(grandparent)) {
                val uncle = getRight(grandparent)
                // A red uncle is fixed by recolouring alone, and the check moves two levels up. A
                // black uncle needs at most two rotations, after which z_cur's parent is black and
                // the loop ends.
                if (colorOf(uncle) == 0) { // RED
                    setColor(uncle, 1) // BLACK
                    setColor(parent, 1) // BLACK
                    setColor(grandparent, 0) // RED
                    z_cur = grandparent
                } else {
                    if (z_cur == getRight(parent)) {
                        z_cur = parent
                        rotateLeft(z_cur)
                    }
                    setColor(getParent(z_cur), 1) // BLACK
                    setColor(grandparent, 0) // RED
                    rotateRight(grandparent)
                }
            } else {
                val uncle = getLeft(grandparent)
                if (colorOf(uncle) == 0) { // RED
                    setColor(uncle, 1) // BLACK
                    setColor(parent, 1) // BLACK
                    setColor(grandparent, 0) // RED
                    z_cur = grandparent
                } else {
                    if (z_cur == getLeft(parent)) {
                        z_cur = parent
                        rotateRight(z_cur)
                    }
                    setColor(getParent(z_cur), 1) // BLACK
                    setColor(grandparent, 0) // RED
                    rotateLeft(grandparent)
                }
            }
        }
        setColor(root, 1) // BLACK
    }

    /**
     * Unlinks z but leaves its slot and flags untouched. x is the node that moves into the vacated
     * position and may be nil. x_parent is tracked separately because replaceChild never writes
     * nil's parent.
     */
    fun remove(z: Int) {
        val z_cur = z
        var y = z_cur
        var y_original_colour = colorOf(y)
        var x: Int
        var x_parent: Int
        if (getLeft(z_cur) == nil) {
            x = getRight(z_cur)
            x_parent = getParent(z_cur)
            replaceChild(z_cur, getRight(z_cur))
            updateAggregates(x_parent)
            updateAggregates(nil)
        } else if (getRight(z_cur) == nil) {
            x = getLeft(z_cur)
            x_parent = getParent(z_cur)
            replaceChild(z_cur, getLeft(z_cur))
            updateAggregates(x_parent)
            updateAggregates(nil)
        } else {
            // Two children - find the min of the right subtree
            y = getRight(z_cur)
            while (getLeft(y) != nil) {
                y = getLeft(y)
            }
            y_original_colour = colorOf(y)
            x = getRight(y)

            // If the successor is z's own right child, it keeps its right subtree, and x's parent
            // is the successor itself. Otherwise the successor is first replaced by its right
            // child and then takes over z's right subtree.
            if (getParent(y) == z_cur) {
                x_parent = y
            } else {
                x_parent = getParent(y)
                replaceChild(y, getRight(y))

                setRight(y, getRight(z_cur))
                setParent(getRight(y), y)
            }

            setLeft(y, getLeft(z_cur))
            setParent(getLeft(y), y)
            // The successor inherits z's colour and aggregate word. So the colour that actually
            // leaves the tree is the successor's old one, held in y_original_colour.
            setColor(y, colorOf(z_cur))
            setWord(y, nodes[z_cur + OFF_AGG_KEY])

            replaceChild(z_cur, y)

            // x_parent lies below y and is refreshed first. The walk can stop early at an
            // unchanged node, so y gets its own call.
            updateAggregates(x_parent)
            updateAggregates(y)
        }

        if (y_original_colour == 1) { // BLACK
            var x_cur = x
            var x_parent_cur = x_parent
            while (x_cur != root && colorOf(x_cur) == 1) { // BLACK
                if (x_cur == getLeft(x_parent_cur)) {
                    var w = getRight(x_parent_cur)
                    if (colorOf(w) == 0) { // RED
                        setColor(w, 1) // BLACK
                        setColor(x_parent_cur, 0) // RED
                        rotateLeft(x_parent_cur)
                        w = getRight(x_parent_cur)
                    }
                    // If both of w's children are black, w turns red and the missing black moves
                    // up to the parent. Otherwise one or two rotations settle it, and x_cur = root
                    // ends the loop.
                    if (colorOf(getLeft(w)) == 1 && colorOf(getRight(w)) == 1) { // BLACK, BLACK
                        setColor(w, 0) // RED
                        x_cur = x_parent_cur
                        x_parent_cur = getParent(x_cur)
                    } else {
                        if (colorOf(getRight(w)) == 1) { // BLACK
                            setColor(getLeft(w), 1) // BLACK
                            setColor(w, 0) // RED
                            rotateRight(w)
                            w = getRight(x_parent_cur)
                        }
                        setColor(w, colorOf(x_parent_cur))
                        setColor(x_parent_cur, 1) // BLACK
                        setColor(getRight(w), 1) // BLACK
                        rotateLeft(x_parent_cur)
                        x_cur = root
                    }
                } else {
                    // Symmetric case
                    var w = getLeft(x_parent_cur)
                    if (colorOf(w) == 0) { // RED
                        setColor(w, 1) // BLACK
                        setColor(x_parent_cur, 0) // RED
                        rotateRight(x_parent_cur)
                        w = getLeft(x_parent_cur)
                    }
                    if (colorOf(getRight(w)) == 1 && colorOf(getLeft(w)) == 1) { // BLACK, BLACK
                        setColor(w, 0) // RED
                        x_cur = x_parent_cur
                        x_parent_cur = getParent(x_cur)
                    } else {
                        if (colorOf(getLeft(w)) == 1) { // BLACK
                            setColor(getRight(w), 1) // BLACK
                            setColor(w, 0) // RED
                            rotateLeft(w)
                            w = getLeft(x_parent_cur)
                        }
                        setColor(w, colorOf(x_parent_cur))
                        setColor(x_parent_cur, 1) // BLACK
                        setColor(getLeft(w), 1) // BLACK
                        rotateRight(x_parent_cur)
                        x_cur = root
                    }
                }
            }
            setColor(x_cur, 1) // BLACK
        }
    }

    /**
     * Hangs v where u hung under u's parent, or makes v the root. u's own links are left as they
     * were, and nil never gets a parent written.
     */
    fun replaceChild(u: Int, v: Int) {
        if (u == v) return
        if (getParent(u) == nil) {
            root = v
        } else if (u == getLeft(getParent(u))) {
            setLeft(getParent(u), v)
        } else {
            setRight(getParent(u), v)
        }
        if (v == nil) return
        setParent(v, getParent(u))
    }

    /**
     * Lifts x's right child above x. x is refreshed first because it is now the lower node. Its
     * walk may stop early when its word is unchanged, so the second call makes sure the new top
     * node is recomputed.
     */
    fun rotateLeft(x: Int) {
        val y = getRight(x)
        setRight(x, getLeft(y))
        if (getLeft(y) != nil) {
            setParent(getLeft(y), x)
        }
        setParent(y, getParent(x))
        if (getParent(x) == nil) {
            root = y
        } else if (x == getLeft(getParent(x))) {
            setLeft(getParent(x), y)
        } else {
            setRight(getParent(x), y)
        }
        setLeft(y, x)
        setParent(x, y)
        updateAggregates(x)
        updateAggregates(getParent(x))
    }

    fun rotateRight(y: Int) {
        val x = getLeft(y)
        setLeft(y, getRight(x))
        if (getRight(x) != nil) {
            setParent(getRight(x), y)
        }
        setParent(x, getParent(y))
        if (getParent(y) == nil) {
            root = x
        } else if (y == getRight(getParent(y))) {
            setRight(getParent(y), x)
        } else {
            setLeft(getParent(y), x)
        }
        setRight(x, y)
        setParent(y, x)
        updateAggregates(y)
        updateAggregates(getParent(y))
    }

    /**
     * Recomputes the minimum key over the node's key and its children's minimum keys, and the
     * maximum count likewise. Example: key 7 with child minimums 3 and 9 gives 3. The walk stops
     * at nil or at the first node whose stored word already matches, because ancestors built from
     * that word cannot change either.
     */
    fun updateAggregates(idx: Int) {
        var cur = idx
        while (cur != nil) {
            val old_ab_word = nodes[cur + OFF_AGG_KEY]

            val minKey = min(getKey(cur), min(getMinKey(getLeft(cur)), getMinKey(getRight(cur))))
            val maxCount = max(getCount(cur), max(getMaxKey(getLeft(cur)), getMaxKey(getRight(cur))))

            if (PackedBits.high(old_ab_word) == minKey && (old_ab_word and MASK_PARENT).toInt() == maxCount) {
                break // No change, no need to propagate up
            }

            // Update the aggregate word
            val new_ab_word = PackedBits.pack(minKey, maxCount, false, false)
            setWord(cur, new_ab_word)

            cur = getParent(cur)
        }
    }

    fun compact() {
        if (removedCount == 0) return

        // The remap sends each old node number to its new offset, and a flagged node bumps the
        // count before its own entry. Example: slots 0, 1, 2 (flagged) and 3 map to 0, 4, 4 and 8,
        // so a link to offset 12 becomes 8.
        val remap = this.remapTable()
        remap.reset(this.size())

        var removedCountForCompact = 0
        for (i in 0 until this.size()) {
            if (PackedBits.isRemoved(nodes[i * NODE_SIZE])) {
                removedCountForCompact++
            }
            remap.add((i - removedCountForCompact) * NODE_SIZE)
        }

        // Update root
        root = remap.map(root / NODE_SIZE)

        var writeIndex = NODE_SIZE // Skip nil sentinel
        for (readIndex in NODE_SIZE until nodes.size step NODE_SIZE) {
            val word0 = nodes[readIndex]
            if (PackedBits.isRemoved(word0)) {
                continue
            }

            // writeIndex falls behind readIndex once a slot is skipped. Links are remapped in both
            // branches because their targets may have moved even when this node has not.
            if (writeIndex != readIndex) {
                // Update parent pointer
                nodes[writeIndex] = (word0 and MASK_PARENT.inv()) or remap.map((word0 and MASK_PARENT).toInt() / NODE_SIZE).toLong()

                // Update left/right pointers
                val word1 = nodes[readIndex + 1]
                val left = remap.map((word1 ushr 32).toInt() / NODE_SIZE)
                val right = remap.map((word1 and 0xFFFFFFFFL).toInt() / NODE_SIZE)
                nodes[writeIndex + 1] = (left.toLong() shl 32) or (right.toLong() and 0xFFFFFFFFL)

                // Copy the rest of the node
                nodes[writeIndex + 2] = nodes[readIndex + 2]
                nodes[writeIndex + 3] = nodes[readIndex + 3]
                values.n(writeIndex / NODE_SIZE, values.f(readIndex / NODE_SIZE))
            } else {
                // Node stays in place: only its links are remapped
                nodes[writeIndex] = (word0 and MASK_PARENT.inv()) or remap.map((word0 and MASK_PARENT).toInt() / NODE_SIZE).toLong()

                val word1 = nodes[readIndex + 1]
                val left = remap.map((word1 ushr 32).toInt() / NODE_SIZE)
                val right = remap.map((word1 and 0xFFFFFFFFL).toInt() / NODE_SIZE)
                nodes[writeIndex + 1] = (left.toLong() shl 32) or (right.toLong() and 0xFFFFFFFFL)
            }

            writeIndex += NODE_SIZE
        }

        // Truncate arrays
        nodes.removeRange(writeIndex, nodes.size)
        values.l(values.b - removedCount, values.b)

        // After truncation no flagged slots remain, so the count and the remap entries start over.
        removedCount = 0
        remap.size = 0 // Clear mapping
    }

    fun compactIfNeeded() {
        // Example: 100 slots with 50 flagged compact, while 64 slots never do, however many are
        // flagged.
        if (size() > 64 && removedCount >= size() / 2) {
            compact()
        }
    }

    /**
     * Compares the root aggregate words and the live node counts. It then walks the live slots of
     * both trees in storage order, comparing word 2 and the values. Colours and links are not
     * compared, and the same entries stored in a different slot order compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackedRedBlackTree) return false
        if (this.nodes[this.root + OFF_AGG_KEY] != other.nodes[other.root + OFF_AGG_KEY]) return false
        if (this.size() - this.removedCount != other.size() - other.removedCount) return false

        var thisIdx = NODE_SIZE
        var otherIdx = NODE_SIZE
        while (thisIdx < this.nodes.size && otherIdx < other.nodes.size) {
            if (PackedBits.isRemoved(this.nodes[thisIdx])) {
                thisIdx += NODE_SIZE
                continue
            }
            if (PackedBits.isRemoved(other.nodes[otherIdx])) {
                otherIdx += NODE_SIZE
                continue
            }

            if (this.readWord(thisIdx) != other.readWord(otherIdx)) return false
            if (this.values.f(thisIdx / NODE_SIZE) != other.values.f(otherIdx / NODE_SIZE)) return false
            thisIdx += NODE_SIZE
            otherIdx += NODE_SIZE
        }

        return true
    }

    /**
     * Folds key, count and value of each live slot in storage order. These are the fields equals
     * checks, so equal trees get equal hashes.
     */
    override fun hashCode(): Int {
        var hash = 0
        var i = NODE_SIZE
        while (i < nodes.size) {
            if (!PackedBits.isRemoved(nodes[i])) {
                hash = ((hash * 31 + getKey(i)) * 31 + getCount(i)) * 31 + values.f(i / NODE_SIZE).hashCode()
            }
            i += NODE_SIZE
        }
        return hash
    }
}
