package valvovia;

/**
 * Holds one shared EmptyValue instance, created when the interface initializes.
 */
public interface Defaults3 {
    EmptyValue EMPTY = new EmptyValue();
}
