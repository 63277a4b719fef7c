/*
 * The static initializer checks whether java.lang.ClassValue can be loaded. Any Throwable is
 * caught and wrapped in a ResultFailure, so loading this class does not fail on platforms that
 * lack ClassValue.
 */
package valvovia;

public abstract class ClassValueSupport {
    public static final int classValueFlag = 0;

    static {
        Object result;
        try {
            IoDispatcher ioDispatcher = ResultUtils.Companion;
            result = Class.forName("java.lang.ClassValue");
        } catch (Throwable th) {
            IoDispatcher ioDispatcher2 = ResultUtils.Companion;
            result = new ResultFailure(th);
        }
        if (!(result instanceof ResultFailure)) {
            Class cls = (Class) result;
            result = Boolean.TRUE;
        }
        Boolean fallback = Boolean.FALSE;
        // A failed lookup yields false; a successful one was already turned into true above.
        Boolean useClassValue = (Boolean) (result instanceof ResultFailure ? fallback : result);
    }
}
