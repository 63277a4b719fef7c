/*
 * Three dispatch states: an Unknown value alongside Dispatching and NotDispatching.
 */
package valvovia;

public enum DispatchMode {
    Unknown,
    Dispatching,
    NotDispatching
}
