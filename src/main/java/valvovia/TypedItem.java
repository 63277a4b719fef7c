/*
 * Contract for items that report their value type.
 */
package valvovia;

public interface TypedItem {
    ValueType getType();
}
