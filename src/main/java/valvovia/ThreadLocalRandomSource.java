/*
 * A RandomSource that draws every value from the calling thread's ThreadLocalRandom rather than a
 * shared generator.
 */
package valvovia;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource {
    public ThreadLocalRandomSource() {
        super(0);
    }

    @Override
    public final int nextIntInRange(int from, int until) {
        // from is inclusive and until is exclusive; the call throws IllegalArgumentException
        // unless from is less than until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final long nextLongBelow1000() {
        return ThreadLocalRandom.current().nextLong(1000L);
    }

    @Override
    public final long nextLongBelow1000Ranged() {
        // Gives the same range, 0 to 999, as nextLongBelow1000.
        return ThreadLocalRandom.current().nextLong(0L, 1000L);
    }

    @Override
    public final Random getRandom() {
        // The instance belongs to the calling thread, so another thread should call getRandom
        // itself instead of reusing this result.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }

    /**
     * The int argument is ignored; this constructor behaves exactly like the no-argument one.
     */
    public ThreadLocalRandomSource(int i) {
        super(0);
    }
}
