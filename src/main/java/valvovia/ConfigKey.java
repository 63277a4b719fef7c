/*
 * Wraps one string value; KEY_INDEX is zero written in base 36, that is "0", set when the class
 * loads.
 */
package valvovia;

public final class ConfigKey {
    public static final String KEY_INDEX;
    public final String value;

    static {
        String summary = BuildInfo.summary;
        KEY_INDEX = Integer.toString(0, 36);
    }

    public ConfigKey(String value) {
        this.value = value;
    }
}
