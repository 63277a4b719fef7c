/*
 * Failure completion state with a volatile int flag. The flag's field offset is resolved once, at
 * class load, for atomic access.
 */
package valvovia;

public final class ResumableFailure extends CompletionState2 {
    // Memory offset of the resumed flag, used for atomic access through Unsafe
    public static final long resumedOffset;
    private volatile int _resumed$volatile;

    static {
        try {
            resumedOffset = UnsafeHolder.unsafe.objectFieldOffset(ResumableFailure.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ResumableFailure(Throwable th, boolean z) {
        super(th, z);
    }

    /**
     * Rethrows any throwable through an unchecked generic cast, so a reflection failure in the
     * static block propagates unchanged and the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
