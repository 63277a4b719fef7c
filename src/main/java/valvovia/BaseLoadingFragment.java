/*
 * Base fragment that can place a full-screen loading overlay over its activity and take it away
 * again. Both operations find the overlay by the tag "LoadingFragment", so the tag is the only
 * state they share. The fragment also owns an activity-result launcher.
 */
package valvovia;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class BaseLoadingFragment extends Fragment {
    public final ActivityResultLauncher<Intent> activityLauncher;

    public BaseLoadingFragment(int i) {
        super(i);
        // The launcher is registered in the constructor because AndroidX only accepts
        // registerForActivityResult before the fragment is created.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NoOpActivityResultCallback(this, 18));
    }

    public final void hideLoadingFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("LoadingFragment");
            // Removes the overlay only when it exists and is added, so calling this without a
            // visible overlay does nothing.
            if (fragment != null && fragment.isAdded()) {
                // commitAllowingStateLoss lets the call succeed after the activity has saved its
                // state; the removal can then be lost if the state is restored.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    public void onLoadingHidden() {
    }

    public final void showLoadingFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("LoadingFragment");
            // Adds an overlay only when none with the tag is added, so repeated calls do not stack
            // several overlays.
            if (fragment == null || !fragment.isAdded()) {
                // The overlay goes into android.R.id.content, the activity's content root, so it
                // covers the whole screen rather than only this fragment.
                fragmentManager.beginTransaction()
                        .add(android.R.id.content, new LoadingIndicatorFragment(), "LoadingFragment")
                        .commitAllowingStateLoss();
            }
        }
    }
}
