/*
 * Function type taking four Object arguments and returning an Object, marked by FunctionMarker.
 */
package valvovia;

public interface QuadFunction extends FunctionMarker {
    Object apply(Object first, Object second, Object third, Object fourth);
}
