/*
 * Single-method callback that receives a PopupPosition.
 */
package valvovia;

public interface EventHandler {
    void handle(PopupPosition popupPosition);
}
