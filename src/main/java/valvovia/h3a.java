/*
 * Single-method interface that reads a value given an owner object and a property.
 */
package valvovia;

public interface h3a {
    Object getValue(Object thisRef, et6 property);
}
