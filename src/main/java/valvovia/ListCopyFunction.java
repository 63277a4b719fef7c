/*
 * Slot operation that copies a list into consecutive execution-state slots, starting at a base
 * index and marking each slot as it is written.
 */
package valvovia;

import java.util.List;

public final class ListCopyFunction extends SlotOperation {
    public static final ListCopyFunction DEFAULT = new ListCopyFunction(0, 2, 1);

    public ListCopyFunction(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(Argument argument, ExecutionState executionState, GapBuffer gapBuffer, Collector collector, Tracker tracker) {
        // Argument 0 holds the first slot index and argument 1 holds the list. With base 5 and
        // three items, slots 5, 6 and 7 are filled.
        int intValue = ((IntValue) argument.getObject(0)).value;
        List<Object> list = (List) argument.getObject(1);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object obj = list.get(i);
            int i2 = intValue + i;
            executionState.setSlot(i2, obj);
            // Each slot is set before it is marked, and both calls use the same object.
            executionState.markSlot(i2, obj);
        }
    }
}
