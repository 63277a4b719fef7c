/*
 * Declares a single-method callback that receives one PlayerEvent2 per onEvent call.
 */
package valvovia;

public interface PlayerEventListener {
    void onEvent(PlayerEvent2 playerEvent2);
}
