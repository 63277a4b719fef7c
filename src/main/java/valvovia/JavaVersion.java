/*
 * Parses the running JVM's major version once, at class load, from the java.version property. It
 * tries three things in turn: a dotted parse, then the leading digits, then the value 6.
 */
package valvovia;

public abstract class JavaVersion {
    public static final int MAJOR_VERSION;

    static {
        int parseMajorJavaVersion;
        String property = System.getProperty("java.version");
        try {
            // At most 3 parts. For example, "1.8.0_292" gives ["1", "8", "0_292"], and "17.0.2"
            // gives ["17", "0", "2"].
            String[] split = property.split("[._]", 3);
            parseMajorJavaVersion = Integer.parseInt(split[0]);
            // The old "1.x" style puts the major version second, so "1.8" yields 8.
            if (parseMajorJavaVersion == 1 && split.length > 1) {
                parseMajorJavaVersion = Integer.parseInt(split[1]);
            }
        } catch (NumberFormatException unused) {
            parseMajorJavaVersion = -1;
        }
        if (parseMajorJavaVersion == -1) {
            // Falls back to the leading digits of the version string.
            try {
                // For example, "9-ea" does not split on dots or underscores and fails to parse
                // whole, so this yields 9.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < property.length(); i++) {
                    char charAt = property.charAt(i);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    sb.append(charAt);
                }
                // With no leading digit the string is empty, parseInt throws, and the value stays
                // -1.
                parseMajorJavaVersion = Integer.parseInt(sb.toString());
            } catch (NumberFormatException unused2) {
            }
        }
        if (parseMajorJavaVersion == -1) {
            parseMajorJavaVersion = 6;
        }
        MAJOR_VERSION = parseMajorJavaVersion;
    }
}
