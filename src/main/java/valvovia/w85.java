/*
 * Single-method collector interface: emit takes one value and an oy1 continuation and returns an
 * Object.
 */
package valvovia;

public interface w85 {
   Object emit(Object value, oy1 continuation);
}
