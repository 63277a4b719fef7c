package valvovia;

/**
 * Value object for three clock readings: wall-clock millis, elapsed realtime and uptime. Equality
 * compares all three. hashCode folds each long to an int by xoring its high and low halves, then
 * mixes them with the multiplier 1000003.
 */
public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(other instanceof StartupTime) {
            return ((StartupTime)other).epochMillis == this.epochMillis && ((StartupTime)other).elapsedRealtime == this.elapsedRealtime && ((StartupTime)other).uptimeMillis == this.uptimeMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long epoch = this.epochMillis;
        long elapsed = this.elapsedRealtime;
        long uptime = this.uptimeMillis;
        // 0xF4243 equals 1000003, the starting value, so the result has the form ((1000003 ^ e) *
        // 1000003 ^ r) * 1000003 ^ u.
        return ((((int)(epoch ^ epoch >>> 0x20)) ^ 0xF4243) * 1000003 ^ ((int)(elapsed ^ elapsed >>> 0x20))) * 1000003 ^ ((int)(uptime ^ uptime >>> 0x20));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StartupTime{epochMillis=");
        builder.append(this.epochMillis);
        builder.append(", elapsedRealtime=");
        builder.append(this.elapsedRealtime);
        builder.append(", uptimeMillis=");
        return builder.append(this.uptimeMillis).append("}").toString();
    }
}
