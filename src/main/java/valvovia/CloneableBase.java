/*
 * Abstract marker base whose subclasses are declared Cloneable.
 */
package valvovia;

public abstract class CloneableBase implements java.lang.Cloneable {
}
