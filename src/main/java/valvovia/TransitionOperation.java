/*
 * Pending pop for a back-stack manager that holds a name, id and flags and applies them to the
 * given record lists when performed.
 */
package valvovia;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class TransitionOperation implements BackStackOperation {
    public final BackStackManager manager;
    public final String name;
    public final int id;
    public final int flags;

    public TransitionOperation(BackStackManager manager, String name, int id, int flags) {
        this.manager = manager;
        this.name = name;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public final boolean performTransition(ArrayList records, ArrayList isRecordPop) {
        Fragment fragment = manager.primaryNav;
        // An unnamed pop is first offered to the primary navigation fragment's own stack.
        if (fragment != null && this.id < 0 && name == null && fragment.d().V(-1, 0)) {
            // When the primary fragment's call returns true, no pop is performed on this manager
            // and false is returned.
            return false;
        }
        int id = this.id;
        int flags = this.flags;
        // Otherwise the manager pops by name, id and flags, and its result is returned as is.
        return manager.popBackStackState(records, isRecordPop, name, id, flags);
    }
}
