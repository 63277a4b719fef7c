package valvovia;

import kotlin.time.DurationUnit;

public abstract class TimeoutDefaults {
    public static final long DEFAULT_TIMEOUT;

    static {
        id4 companion = jd4.c;
        // The default timeout is 15 milliseconds, converted by AnnotationUtils.toDuration.
        DEFAULT_TIMEOUT = AnnotationUtils.toDuration(15, DurationUnit.MILLISECONDS);
    }
}
