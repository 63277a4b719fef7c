/*
 * Appends prefix, value and suffix to sb as one string and returns sb for chaining; a null suffix
 * is left out, and a null value appends nothing, not even the prefix.
 */
package valvovia;

public final class StringBuilderUtils2 {
    public static StringBuilder appendWithSeparator(StringBuilder sb, String prefix, String value, String suffix) {
        if (value == null) {
            return sb;
        }
        if (suffix == null) {
            sb.append(prefix.concat(value));
        } else {
            String joined = new StringBuilder(prefix).append(value).append(suffix).toString();
            sb.append(joined);
        }
        return sb;
    }
}
