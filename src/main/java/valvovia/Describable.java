/*
 * Declares a single method, describe, that returns a String.
 */
package valvovia;

public interface Describable {
    String describe();
}
