/*
 * Callback with one onUpdate notification, usable wherever a PendingItem is expected.
 */
package valvovia;

public interface Listener2 extends PendingItem {
    void onUpdate();
}
