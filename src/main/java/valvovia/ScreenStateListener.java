/*
 * Marker interface that adds nothing to the base screen listener contract.
 */
package valvovia;

public interface ScreenStateListener extends BaseScreenListener {
}
