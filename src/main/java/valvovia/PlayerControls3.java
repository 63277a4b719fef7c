/*
 * Extends the base state interface with a value and three boolean flags: active, visible and
 * enabled.
 */
package valvovia;

public interface PlayerControls3 extends BaseStateInterface {
    ValueWrapper3 getValue();

    boolean isActive();

    boolean isVisible();

    boolean isEnabled();
}
