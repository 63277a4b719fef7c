/*
 * Derives an animation's duration from the lead and trail times alone, ignoring the vectors passed
 * in.
 */
package valvovia;

public interface FrameDurationProvider
extends VectorizedSpec {
    // milliseconds to nanoseconds
    @Override
    default long getDurationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        int leadTime = this.getLeadTime();
        // Example: lead 100 and trail 300 give 400 * 1000000 = 400000000 ns.
        return (long)(this.getTrailTime() + leadTime) * 1000000L;
    }

    public int getLeadTime();

    public int getTrailTime();
}
