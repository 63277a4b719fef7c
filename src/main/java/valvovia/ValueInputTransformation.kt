/*
 * Runs the stored transformation on each edit and writes its answer back into the buffer with the
 * smallest change it can find. The transformation receives the buffer's original value and a
 * snapshot of the current content. Its returned CharSequence is judged by identity. The snapshot
 * itself keeps the edit. The original undoes the edit, change history included. Anything else is
 * diffed against the content.
 */
package valvovia

/**
 * Input transformation that replaces the buffer content with the value returned by [transformation].
 */
class ValueInputTransformation(
    @JvmField val transformation: Function2<Any?, Any?, Any?>
) : TextInputTransformation {

    /**
     * Equality and hashCode both depend only on transformation, so two wrappers around the same
     * function compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValueInputTransformation) {
            return false
        }
        if (transformation != other.transformation) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return transformation.hashCode()
    }

    override fun transformInput(buffer: TextEditBuffer) {
        val snapshot = TextEditBuffer.createSnapshot(buffer, 0L, null, 15)
        val original = buffer.original
        val result = transformation.invoke(original, snapshot) as CharSequence
        // Identity, not equals: a distinct but equal text goes to the diff path, which finds no
        // difference and leaves the buffer alone.
        if (result !== snapshot) {
            val content = buffer.content
            if (result === original) {
                // The original value was returned: restore it together with its change history
                val length = content.length
                val text = original.text
                val holder = original.changeHolder
                buffer.replace(0, length, text.toString())
                buffer.setSelection(original.selection)
                // The replace above records changes; clearing them makes the buffer look untouched
                // before the original history is copied in.
                buffer.changes().clear()
                var tracker = buffer.changeTracker
                if (holder != null) {
                    if (tracker == null) {
                        // A tracker is created only when there is saved history to copy into it.
                        tracker = ChangeTracker(null, 3)
                        buffer.changeTracker = tracker
                    }
                    val source = holder.tracker
                    if (!tracker.mutable) {
                        BufferChecks.illegalState("This buffer is immutable")
                    }
                    tracker.pendingStart = source.pendingStart
                    tracker.pendingEnd = source.pendingEnd
                    val target = tracker.changeList
                    val from = source.changeList
                    val targetRanges = target.ranges
                    val targetOffsets = target.offsets
                    // An empty source history resets the target to an empty change list and stops
                    // there.
                    if (from.end == from.start) {
                        target.end = target.start
                        targetOffsets.removeRange(4, targetOffsets.size)
                        val ranges = target.ranges
                        ranges.removeRange(1, ranges.size)
                        target.count = 0
                        return
                    }
                    // Otherwise the target takes the source's offsets, ranges, end and count.
                    targetOffsets.size = 0
                    targetOffsets.insertAll(0, from.offsets)
                    targetRanges.clear()
                    targetRanges.addAll(from.ranges)
                    target.end = from.end
                    target.count = from.count
                    return
                }
                // With no saved history, any existing tracker is emptied the same way as above.
                if (tracker != null) {
                    val list = tracker.changeList
                    list.end = list.start
                    val offsets = list.offsets
                    offsets.removeRange(4, offsets.size)
                    val ranges = list.ranges
                    ranges.removeRange(1, ranges.size)
                    list.count = 0
                    return
                }
            } else {
                // Trim the common prefix and suffix, then replace only the differing region
                var contentEnd = content.length
                var resultEnd = result.length
                var contentStart: Int
                var resultStart: Int
                // The prefix and suffix scans advance together and stop on a mismatch or when the
                // ranges meet, so they never overlap. For content hello and result help, the
                // prefix stops at 3 on l against p and the suffix stops at once on o against p, so
                // content 3 to 5 (lo) becomes result 3 to 4 (p). For aa against aaa, both scans
                // match once and the edit is an insertion of one a at offset 1.
                if (content.length > 0 && result.length > 0) {
                    resultStart = 0
                    var suffixDone = false
                    contentStart = 0
                    var prefixDone = false
                    do {
                        if (!prefixDone) {
                            if (content[contentStart] == result[resultStart]) {
                                contentStart++
                                resultStart++
                            } else {
                                prefixDone = true
                            }
                        }
                        if (!suffixDone) {
                            if (content[contentEnd - 1] == result[resultEnd - 1]) {
                                contentEnd--
                                resultEnd--
                            } else {
                                suffixDone = true
                            }
                        }
                    } while (contentStart < contentEnd && resultStart < resultEnd && (!prefixDone || !suffixDone))
                } else {
                    // An empty side leaves both whole texts as the region; for example, clearing
                    // the text replaces everything.
                    contentStart = 0
                    resultStart = 0
                }
                // Empty regions on both sides mean the texts are equal, so no edit is made.
                if (contentStart < contentEnd || resultStart < resultEnd) {
                    TextEditBuffer.replaceRegion(buffer, contentStart, contentEnd, result, resultStart, resultEnd, false, 32)
                    return
                }
            }
        }
    }

    override fun toString(): String {
        return "InputTransformation.byValue(transformation=" + transformation + ")"
    }
}
