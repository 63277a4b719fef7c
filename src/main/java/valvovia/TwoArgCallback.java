/*
 * Callback interface that receives two untyped arguments and returns nothing.
 */
package valvovia;

public interface TwoArgCallback {
    void accept(Object obj1, Object obj2);
}
