/*
 * Computes a delay for a key from a Clock and a map of per-key Bounds. The delay grows with the
 * attempt number and is then clamped by the time left until a target and by a per-key maximum.
 * equals and hashCode use both fields.
 */
package valvovia;

import java.util.HashMap;

public final class SchedulerConfig {

    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap hashMap) {
        this.clock = clock;
        this.values = hashMap;
    }

    public final long computeDelay(Key key, long targetTime, int attempt) {
        long remaining = targetTime - this.clock.elapsedRealtime();
        Bounds bounds = (Bounds) this.values.get(key);
        long base = bounds.base;
        // The key must be in the map, or bounds is null. With base 100: attempt 1 gives 100 (log
        // of 0 makes the factor 1), and attempt 2 gives 3 * 100 * max(1, ln 10000 / ln 200) ≈ 521.
        // The result is then raised to at least the remaining time and capped at bounds.max.
        return Math.min(Math.max((long) (Math.pow(3.0d, attempt - 1) * base * Math.max(1.0d, Math.log(10000.0d) / Math.log((base > 1 ? base : 2L) * (attempt - 1)))), remaining), bounds.max);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (this.clock.equals(schedulerConfig.clock) && this.values.equals(schedulerConfig.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
