/*
 * Final class with no members, so it carries no state or behaviour.
 */
package valvovia;

public final class NoOp {
}
