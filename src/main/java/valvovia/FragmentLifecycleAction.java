/*
 * Runs one of two actions on a fragment when execute is called, picked by kind. Kind 0 calls a on
 * the fragment's V, attaches state handles, then passes b the nested registryState bundle from c.
 * Any other kind stores the fragment's host in the registry's current field and passes that host
 * to each listener.
 */
package valvovia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.concurrent.CopyOnWriteArraySet;

public final class FragmentLifecycleAction extends FragmentHook {
    public final int kind;
    public final Fragment fragment;

    public FragmentLifecycleAction(int i, Fragment fragment) {
        super();
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        Bundle bundle;
        switch (this.kind) {
            case 0:
                Fragment fragment = this.fragment;
                fragment.V.a();
                ComposeNodes.attachStateHandles(fragment);
                Bundle savedState = fragment.c;
                // When c is absent, b receives null instead of a bundle.
                if (savedState != null) {
                    bundle = savedState.getBundle("registryState");
                } else {
                    bundle = null;
                }
                fragment.V.b(bundle);
                return;
            default:
                Fragment owner = this.fragment;
                ListenerRegistry registry = owner.S;
                // One step both stores the host in registry.current and casts it to BaseActivity
                // for the listeners.
                BaseActivity host = (BaseActivity) (registry.current = owner.w.j);
                // The listener set is copy-on-write, so listeners added or removed during
                // notification do not disturb this loop.
                for (AvailabilityListener listener : (CopyOnWriteArraySet<AvailabilityListener>) registry.listeners) {
                    listener.onAvailable(host);
                }
                return;
        }
    }
}
