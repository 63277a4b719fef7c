/*
 * Converts 90 kHz presentation timestamps, which wrap around at 2^33, into timestamps shifted onto
 * a base value set by reset. The first adjusted timestamp fixes the offset as base minus that
 * timestamp, and later calls add the same offset. toNearestRollover and toNextRollover first
 * unwrap a 33-bit value relative to the last adjusted input, then scale it by 1000000/90000 and
 * adjust it. When the base is Long.MAX_VALUE - 1, the thread that sees a sync frame supplies the
 * base, and other threads wait in waitForTimestamp until the offset is set.
 */
package valvovia;

import java.math.RoundingMode;
import java.util.Objects;

public final class PtsRolloverClock {
    /**
     * The last input to adjustTimestamp before the offset is added, or Long.MIN_VALUE + 1 (the
     * unset marker) after reset.
     */
    public long lastPts;
    public long lastTimestamp;
    /**
     * Long.MIN_VALUE + 1 means the offset is not set yet; a reset with Long.MAX_VALUE sets it to
     * 0, so timestamps pass through unchanged.
     */
    public long offset;
    public final ThreadLocal<Long> threadLocalTimestamp = new ThreadLocal<>();

    public PtsRolloverClock(long timestamp) {
        reset(timestamp);
    }

    /**
     * The unset marker passes through unchanged. The first call after reset fixes the offset, so a
     * base of 1000000 with a first timestamp of 400 gives an offset of 999600, and every later
     * call adds that.
     */
    public final synchronized long adjustTimestamp(long timestamp) {
        if (timestamp == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (!isInitialized()) {
            long baseTimestamp = this.lastTimestamp;
            // Long.MAX_VALUE - 1: the base timestamp is supplied by the calling thread.
            if (baseTimestamp == 9223372036854775806L) {
                ThreadLocal<Long> threadLocal = this.threadLocalTimestamp;
                // Throws if the calling thread never stored a value through waitForTimestamp with
                // isSyncFrame set.
                Objects.requireNonNull(threadLocal.get());
                baseTimestamp = threadLocal.get().longValue();
            }
            this.offset = baseTimestamp - timestamp;
            // Wakes any thread blocked in waitForTimestamp now that the offset exists.
            notifyAll();
        }
        this.lastPts = timestamp;
        return timestamp + this.offset;
    }

    public final synchronized long toNearestRollover(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastPts != -9223372036854775807L) {
            // PTS values are 33 bits wide on a 90 kHz clock; pick the wrap closest to the last one.
            long scaleLargeTimestamp = BinarySearch.scaleLargeValue(this.lastPts, 90000L, 1000000L, RoundingMode.DOWN);
            // With 2^33 = 8589934592, adding half a wrap rounds to the nearest wrap count. For
            // last = 8589934000 and pts = 100, rollovers is 1, and candidate 8589934692 (distance
            // 692) wins over 100.
            long rollovers = (4294967296L + scaleLargeTimestamp) / 8589934592L;
            long candidate = (rollovers * 8589934592L) + pts;
            long previousCandidate = pts + ((rollovers - 1) * 8589934592L);
            pts = Math.abs(previousCandidate - scaleLargeTimestamp) < Math.abs(candidate - scaleLargeTimestamp) ? previousCandidate : candidate;
        }
        return adjustTimestamp(BinarySearch.scaleLargeValue(pts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long toNextRollover(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastPts != -9223372036854775807L) {
            // Pick the first 33-bit wrap that is not before the last timestamp.
            long scaleLargeTimestamp = BinarySearch.scaleLargeValue(this.lastPts, 90000L, 1000000L, RoundingMode.DOWN);
            // For last = 8589934000 and pts = 100, rollovers is 0 and the candidate 100 falls
            // below last, so the result is 8589934692.
            long rollovers = scaleLargeTimestamp / 8589934592L;
            long candidate = (rollovers * 8589934592L) + pts;
            long nextCandidate = pts + ((rollovers + 1) * 8589934592L);
            pts = candidate >= scaleLargeTimestamp ? candidate : nextCandidate;
        }
        return adjustTimestamp(BinarySearch.scaleLargeValue(pts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    /**
     * Returns the base timestamp given to reset, not lastPts. When the base is one of the two
     * special values (Long.MAX_VALUE or Long.MAX_VALUE - 1), it returns the unset marker instead.
     */
    public final synchronized long getLastPts() {
        long timestamp = this.lastTimestamp;
        if (timestamp != Long.MAX_VALUE && timestamp != 9223372036854775806L) {
            return timestamp;
        }
        return -9223372036854775807L;
    }

    public final synchronized boolean isInitialized() {
        boolean initialized;
        if (this.offset != -9223372036854775807L) {
            initialized = true;
        } else {
            initialized = false;
        }
        return initialized;
    }

    public final synchronized void reset(long timestamp) {
        this.lastTimestamp = timestamp;
        this.offset = timestamp == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastPts = -9223372036854775807L;
    }

    /**
     * May only be used when the base is Long.MAX_VALUE - 1. A sync-frame thread stores its
     * keyframe position for its own later adjustTimestamp call and returns without blocking. Other
     * threads block until an adjustTimestamp call sets the offset, and can be interrupted.
     */
    public final synchronized void waitForTimestamp(long nextKeyframePositionUs, boolean isSyncFrame) throws InterruptedException {
        Preconditions.verify(this.lastTimestamp == 9223372036854775806L);
        if (isInitialized()) {
            return;
        }
        if (isSyncFrame) {
            this.threadLocalTimestamp.set(Long.valueOf(nextKeyframePositionUs));
        } else {
            while (!isInitialized()) {
                wait();
            }
        }
    }
}
