/*
 * Slot operation whose processing adds the argument's first slot to the gap buffer; DEFAULT is a
 * shared instance built with fixed constructor values.
 */
package valvovia;

public final class SemanticVersion
extends SlotOperation {
    public static final SemanticVersion DEFAULT = new SemanticVersion(1, 0, 2);

    @Override
    public final void process(Argument argument, ExecutionState executionState, GapBuffer gapBuffer, Collector collector, Tracker tracker) {
        gapBuffer.add(argument.slotAt(0));
    }

    public SemanticVersion(int n, int n2, int n3) {
        super(n, n2, n3);
    }
}
