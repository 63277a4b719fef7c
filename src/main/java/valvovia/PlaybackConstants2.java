/*
 * Exposes a DEFAULT constant of 0; loading the class also calls LazyKt.lazy once.
 */
package valvovia;
import kotlin.LazyKt;

public abstract class PlaybackConstants2 {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        LazyKt.lazy(new IndexedInitializer(24));
    }
}
