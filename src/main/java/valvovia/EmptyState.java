/*
 * A BaseState subclass that adds no fields or behaviour.
 */
package valvovia;

public final class EmptyState extends BaseState {

}
