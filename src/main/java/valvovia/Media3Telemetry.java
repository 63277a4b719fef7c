/*
 * Keeps a comma-separated string of registered module names and appends each distinct name only
 * once.
 */
package valvovia;

import java.util.HashSet;

public abstract class Media3Telemetry {
    public static final HashSet<String> registeredNames = new HashSet<>();
    public static String sdkInfo = "media3.common";

    public static synchronized void register(String str) {
        // add returns false for a duplicate, so a repeated name is skipped. Registering "x" gives
        // "media3.common, x".
        if (registeredNames.add(str)) {
            sdkInfo += ", " + str;
        }
    }
}
