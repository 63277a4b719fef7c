/*
 * A no-argument action for ProfileMainScreenFragment. Index 0 opens the drawer from the start
 * edge. Any other index sends a change event with false to the hosting activity.
 */
package valvovia;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zenrorio.phoenix.ui.screen.profile.main.ProfileMainScreenFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileMainScreenActions implements Function0 {

    public final int caseIndex;
    public final ProfileMainScreenFragment fragment;

    public ProfileMainScreenActions(final ProfileMainScreenFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final int caseIndex = this.caseIndex;
        final ProfileMainScreenFragment profileMainScreenFragment = this.fragment;
        switch (caseIndex) {
            case 0: {
                final DrawerLayout drawerLayout = profileMainScreenFragment.getDrawerLayout();
                // A fragment without a drawer does nothing, and Unit is still returned.
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
                }
                return Unit.INSTANCE;
            }
            // The hosting activity must be a BaseSessionActivity, or the cast throws
            // ClassCastException.
            default: {
                ((BaseSessionActivity)profileMainScreenFragment.requireActivity()).sendChangeEvent(false);
                return Unit.INSTANCE;
            }
        }
    }
}
