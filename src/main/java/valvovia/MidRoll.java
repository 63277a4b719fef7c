/*
 * Immutable description of a mid-roll break: its source, its start instant and a duration kept as
 * a long that the Durations helpers read. getEndTime adds that duration, in nanoseconds, to the
 * start instant.
 */
package valvovia;

import java.time.Instant;

public final class MidRoll {
    public final MidRollSource source;
    public final Instant startTime;
    public final long duration;

    public MidRoll(MidRollSource source, Instant startTime, long duration) {
        this.source = source;
        this.startTime = startTime;
        this.duration = duration;
    }

    public final Instant getEndTime() {
        long durationValue = this.duration;
        // The long is converted with Durations.toNanos, and plusNanos returns a new Instant while
        // leaving startTime unchanged.
        Instant endTime = this.startTime.plusNanos(Durations.toNanos(durationValue));
        return endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MidRoll) {
                MidRoll midRoll = (MidRoll) obj;
                // Durations are compared through Durations.isEqual, not with ==.
                return this.source.equals(midRoll.source) && this.startTime.equals(midRoll.startTime) && Durations.isEqual(this.duration, midRoll.duration);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: ((source hash × 31) + startTime hash) × 31,
        // then plus Long.hashCode(duration).
        int hashCode = (this.startTime.hashCode() + (this.source.hashCode() * 31)) * 31;
        kotlin.time.Duration.Companion durationCompanion = kotlin.time.Duration.Companion;
        return Long.hashCode(this.duration) + hashCode;
    }

    @Override
    public final String toString() {
        // The duration appears in its Durations.format text, not as the raw long.
        String durationText = Durations.format(this.duration);
        return StringBuilderUtils.appendAndBuild(new StringBuilder("MidRoll(source=").append(this.source).append(", startTime=").append(this.startTime).append(", duration="), durationText, ")");
    }
}
