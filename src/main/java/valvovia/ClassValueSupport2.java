/*
 * Checks once, during class initialization, whether java.lang.ClassValue can be loaded, and stores
 * the result in hasClassValue.
 */
package valvovia;

public abstract class ClassValueSupport2 {
    public static final boolean hasClassValue;

    static {
        boolean available;
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable unused) {
            available = false;
        }
        hasClassValue = available;
    }
}
