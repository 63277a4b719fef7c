/*
 * Single-method function that maps one object to another object.
 */
package valvovia;

public interface Transform {
    Object apply(Object obj);
}
