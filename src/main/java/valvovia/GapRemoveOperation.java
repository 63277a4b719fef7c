/*
 * Removes a given number of trailing slots from the group at the gap buffer's current position.
 * execute reads the count, finds the group's bounds from the buffer's offsets, and sends each
 * PositionedItem in the removed slots to the collector or releases each CacheEntry. It then moves
 * the gap over the removed range and pulls gapIndex back by the count.
 */
package valvovia;

public final class GapRemoveOperation extends SlotOperation {

    /**
     * Shared single instance; the three numbers are passed to the SlotOperation constructor as
     * they are.
     */
    public static final GapRemoveOperation INSTANCE = new GapRemoveOperation(1, 0, 2);

    @Override // valvovia.SlotOperation
    public final void execute(Argument argument, ExecutionState executionState, GapBuffer gapBuffer, Collector collector, Tracker tracker) {
        int count = argument.getInt(0);
        int position = gapBuffer.position;
        int[] startOffsets = gapBuffer.offsets;
        // The group's start comes from the physical entry for the current position, and its end
        // from the entry for the next position.
        int start = gapBuffer.getStart(gapBuffer.toPhysical(position), startOffsets);
        int[] endOffsets = gapBuffer.offsets;
        int end = gapBuffer.getEnd(gapBuffer.toPhysical(position + 1), endOffsets);
        // Release what the removed trailing slots of the current group hold
        for (int index = Math.max(start, end - count); index < end; index++) {
            Object slot = gapBuffer.elements[gapBuffer.toIndex(index)];
            if (slot instanceof PositionedItem) {
                collector.collect((PositionedItem) slot);
            } else if (slot instanceof CacheEntry) {
                ((CacheEntry) slot).release();
            }
        }
        // When count is zero or negative the loop above runs no iterations, since end - count is
        // then at least end; this check on count only comes afterwards.
        if (count <= 0) {
            Assertions3.check("Check failed");
        }
        int currentPosition = gapBuffer.position;
        int[] currentStartOffsets = gapBuffer.offsets;
        int currentStart = gapBuffer.getStart(gapBuffer.toPhysical(currentPosition), currentStartOffsets);
        int[] currentEndOffsets = gapBuffer.offsets;
        // Example: a group spanning 10 to 15 with count 3 gives removeStart 12, the same three
        // slots the loop released.
        int removeStart = gapBuffer.getEnd(gapBuffer.toPhysical(currentPosition + 1), currentEndOffsets) - count;
        if (removeStart < currentStart) {
            Assertions3.check("Check failed");
        }
        gapBuffer.moveGap(removeStart, count, currentPosition);
        int gapIndex = gapBuffer.gapIndex;
        // gapIndex is pulled back by count only when it lies at or after the group's start; with
        // start 10, count 3 and gapIndex 14 it becomes 11.
        if (gapIndex < currentStart) {
            return;
        }
        gapBuffer.gapIndex = gapIndex - count;
    }

    public GapRemoveOperation(int first, int second, int third) {
        super(first, second, third);
    }
}
