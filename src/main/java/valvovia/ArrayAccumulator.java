/*
 * A slot operation that looks up its first argument in the collector's slot table. When that
 * resolves to a value, it pushes the collector's current group onto a pending stack and makes the
 * resolved value current.
 */
package valvovia;

import java.util.ArrayList;

public final class ArrayAccumulator extends SlotOperation {
    public static final ArrayAccumulator DEFAULT = new ArrayAccumulator(0, 1, 1);

    public ArrayAccumulator(int i, int i1, int i2) {
        super(i, i1, i2);
    }

    @Override // valvovia.SlotOperation
    public final void accumulate(Argument args, ExecutionState typeProvider, GapBuffer compiler, Collector context, Tracker types) {
        CacheEntry ref = (CacheEntry) args.get(0);
        Listener scopeSlot = (Listener) context.slots;
        RangeValue composable = scopeSlot == null ? null : (RangeValue) scopeSlot.lookup(ref);
        if (composable != null) {
            // Push the current group before switching to the resolved one
            ArrayList stack = (ArrayList) context.pending;
            // The stack is created on the first push. An unresolved key or a missing slot table
            // leaves the collector untouched.
            if (stack == null) {
                stack = new ArrayList<>();
                context.pending = stack;
            }
            stack.add((GroupState) context.current);
            context.current = composable.value;
        }
    }
}
