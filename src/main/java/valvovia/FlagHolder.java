package valvovia;

public abstract class FlagHolder implements NodeMerger {
    public final n40 flags = new n40(0);

    public final boolean hasFlag(int i) {
        // True if any bit of i is set, not necessarily all of them.
        return (flags.get() & i) != 0;
    }

    // Sets the given bits atomically unless any of them is already set.
    public final void addFlag(int i) {
        n40 counter;
        int current;
        do {
            counter = this.flags;
            current = counter.get();
            // If any requested bit is present, nothing is added. With flags 0b01, addFlag(0b11)
            // leaves 0b01. A failed compareAndSet retries with a fresh read.
            if ((current & i) != 0) {
                return;
            }
        } while (!counter.compareAndSet(current, current | i));
    }
}
