/*
 * Callbacks for list items being shown, hidden or updated, each a no-op by default.
 */
package valvovia;

import list.ListItem;

public interface ItemEventListener {
    default void onShow(ListItem item) {
    }

    default void onHide(ListItem item) {
    }

    default void onUpdate(ListItem item) {
    }
}
