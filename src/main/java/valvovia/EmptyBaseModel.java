/*
 * An abstract class with no members, serving only as a supertype.
 */
package valvovia;

public abstract class EmptyBaseModel {
}
