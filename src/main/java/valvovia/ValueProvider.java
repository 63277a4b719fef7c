/*
 * Contract that returns one value on each call to get.
 */
package valvovia;

public interface ValueProvider {
    Object get();
}
