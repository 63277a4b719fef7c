/*
 * Single-method callback interface: execute takes no arguments and returns an untyped result.
 */
package valvovia;

public interface Action2 {
    Object execute();
}
