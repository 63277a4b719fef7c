/*
 * Empty subclass of PlaceholderBase that adds no state or behaviour.
 */
package valvovia;

public class PlaceholderState extends PlaceholderBase {
}
