/*
 * Fragment lifecycle callbacks with two modes, fixed by which constructor is used. Mode 0 waits
 * for the given fragment's view to be created, unregisters itself, then attaches that view to the
 * target FrameLayout. Mode 1 clears a ComposableState's binding when the fragment's view or the
 * fragment itself is destroyed, and unregisters itself on the fragment's destruction.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public final class FragmentViewCallbacks extends FeedNavigator {
    public final int mode;
    public final Fragment fragment;
    public final Object target;

    public FragmentViewCallbacks(Fragment fragment, ComposableState composableState) {
        super();
        this.mode = 1;
        this.fragment = fragment;
        this.target = composableState;
    }

    @Override // valvovia.FeedNavigator
    public void onFragmentDestroyed(ActionBar2 fm, Fragment f) {
        switch (this.mode) {
            case 1:
                Fragment ownFragment = this.fragment;
                // The callbacks fire for every fragment the manager tracks, so each handler
                // compares identity with its own fragment first.
                if (f == ownFragment) {
                    ((ComposableState) this.target).binding = null;
                    ownFragment.h().unregisterCallbacks(this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // valvovia.FeedNavigator
    public void onFragmentViewCreated(ActionBar2 fm, Fragment f, View v) {
        switch (this.mode) {
            case 0:
                if (f == this.fragment) {
                    // Unregistering before attaching means only the first view creation of this
                    // fragment is handled.
                    fm.unregisterCallbacks(this);
                    FrameAttacher.attach(v, (FrameLayout) this.target);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // valvovia.FeedNavigator
    public void onFragmentViewDestroyed(ActionBar2 fm, Fragment f) {
        switch (this.mode) {
            case 1:
                if (f == this.fragment) {
                    ((ComposableState) this.target).binding = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public FragmentViewCallbacks(FrameAttacher frameAttacher, Fragment f, FrameLayout target) {
        super();
        this.mode = 0;
        this.fragment = f;
        this.target = target;
    }
}
