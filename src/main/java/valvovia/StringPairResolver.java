/*
 * Declares one callback that turns a pair of strings into a single string.
 */
package valvovia;

public interface StringPairResolver {
    String resolvePair(String str, String str2);
}
