/*
 * Abstract base with no members, used only as a common supertype.
 */
package valvovia;

public abstract class EmptyBase {
}
