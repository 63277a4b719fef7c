/*
 * Empty marker interface with no members; it declares nothing to implement.
 */
package valvovia;

public interface ParsingMarker {
}
