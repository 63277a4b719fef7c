/*
 * Reads Build.VERSION.SDK_INT once, by reflection, when the class loads.
 */
package valvovia;

public final class AndroidSdk {

    public static final AndroidSdk INSTANCE = new AndroidSdk();

    public static final Integer sdkInt;

    static {
        Integer valueOf;
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            valueOf = value instanceof Integer ? (Integer) value : null;
        } catch (Throwable unused) {
            valueOf = null;
        }
        // A missing class, any thrown error, a non-Integer value, or a value of zero or below all
        // leave sdkInt null.
        sdkInt = (valueOf != null && valueOf.intValue() > 0) ? valueOf : null;
    }
}
