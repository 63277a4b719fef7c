/*
 * Single-method contract that maps any object to a MappedResult.
 */
package valvovia;

public interface Mapper2 {
    MappedResult apply(Object obj);
}
