package valvovia;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class TimeoutDefaults {
    public static final long DEFAULT_TIMEOUT;

    static {
        id4 companion = jd4.c;
        // The default timeout is 15 milliseconds, converted by DurationKt.toDuration.
        DEFAULT_TIMEOUT = DurationKt.toDuration(15, DurationUnit.MILLISECONDS);
    }
}
