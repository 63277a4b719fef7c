/*
 * Callback that, when run, passes its stored item list to the static dispatch method along with
 * the captured manager.
 */
package valvovia;

import java.util.List;

import yads.Callback;
import yads.Manager;

public final class ListenerCallback implements Callback {
    public final Manager manager;
    public final List items;

    public ListenerCallback(Manager manager, List list) {
        this.manager = manager;
        this.items = list;
    }

    @Override
    public final void run() {
        Manager.dispatch(this.manager, this.items);
    }
}
