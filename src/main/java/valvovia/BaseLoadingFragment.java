package valvovia;

import androidx.fragment.app.Fragment;

public abstract class BaseLoadingFragment extends Fragment {
    public final LazyViewModel viewModel;

    public BaseLoadingFragment(int i) {
        super(i);
        this.viewModel = FragmentRouter.createLazy(this, new ActionHandler2(this, 18));
    }

    /**
     * Does nothing without an activity. Removes the fragment tagged "LoadingFragment" only when it
     * is found and its check passes.
     */
    public final void hideLoadingFragment() {
        BaseActivity activity = c();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("LoadingFragment");
            if (fragment != null && fragment.o()) {
                FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
                transaction.remove(fragment);
                transaction.commit(true, true);
            }
        }
    }

    public void onLoadingHidden() {
    }

    /**
     * Adds an indicator over android.R.id.content unless a fragment under the same tag passes that
     * check. The tag must match the one hide uses.
     */
    public final void showLoadingFragment() {
        BaseActivity activity = c();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("LoadingFragment");
            if (fragment == null || !fragment.o()) {
                FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
                transaction.add(android.R.id.content, new LoadingIndicatorFragment(), "LoadingFragment", 1);
                transaction.commit(true, true);
            }
        }
    }
}
