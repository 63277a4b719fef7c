/*
 * Single-method conversion of a ValueSource into an arbitrary result object.
 */
package valvovia;

public interface ValueTransformer {
    Object transform(ValueSource valueSource);
}
