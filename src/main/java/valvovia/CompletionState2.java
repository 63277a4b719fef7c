/*
 * Pairs a failure cause with a handled flag kept in a volatile int. The flag's field offset is
 * looked up once, so the flag can be accessed through Unsafe.
 */
package valvovia;

public class CompletionState2 {
    /**
     * Offset of the handled field, resolved during class initialisation; a lookup failure is
     * rethrown from the static block.
     */
    public static final long HANDLED_OFFSET;
    public final Throwable cause;
    private volatile int _handled$volatile;

    static  {
        try {
            HANDLED_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(CompletionState2.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public CompletionState2(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + '[' + this.cause + ']';
    }

    /**
     * Rethrows any throwable without declaring it; the cast to T is erased, so checked exceptions
     * pass through unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
