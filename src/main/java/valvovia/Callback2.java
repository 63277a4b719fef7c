/*
 * Callback taking one untyped argument and returning nothing.
 */
package valvovia;

public interface Callback2 {
    void invoke(Object obj);
}
