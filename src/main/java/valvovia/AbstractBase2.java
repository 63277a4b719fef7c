/*
 * Empty abstract class that declares no members or behaviour.
 */
package valvovia;

public abstract class AbstractBase2 {
}
