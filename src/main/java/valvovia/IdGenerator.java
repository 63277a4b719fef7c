package valvovia;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator {
    public static final AtomicLong idCounter = new AtomicLong(42);

    /** A new id of a view (one watch session) for the statistics. */
    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
