/*
 * Singleton BaseState subclass with no state of its own.
 */
package valvovia;

public final class NoneState extends BaseState {
  public static final NoneState INSTANCE = new NoneState();
}
