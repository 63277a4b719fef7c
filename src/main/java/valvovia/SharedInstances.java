/*
 * Interface holding one shared SharedValue, created when the interface initializes.
 */
package valvovia;

public interface SharedInstances {
    SharedValue DEFAULT = new SharedValue();
}
