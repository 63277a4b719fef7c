/*
 * Zero-argument supplier tied to a ProfileAccountFragment, and kind picks what it returns. Kind 0
 * returns the result of fragment.L(), and kind 1 resolves an AppRegistrationLogger from the
 * fragment's scope. Kind 2 returns the entry that MetadataBase.controllerOf gives for the
 * profileAccountFragment id, and any other kind returns the fragment itself.
 */
package valvovia;

import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ProfileAccountFunction implements Function0 {
    public final int kind;
    public final ProfileAccountFragment fragment;

    public ProfileAccountFunction(ProfileAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                return fragment.L();
            case 1:
                return ComposeHelpers.scope(fragment).resolve(Reflection.getOrCreateKotlinClass(AppRegistrationLogger.class), null, null);
            case 2:
                return MetadataBase.controllerOf(fragment).delegate.entryFor(com.zenrorio.tricoloronline.mobile.R.id.profileAccountFragment);
            default:
                return fragment;
        }
    }
}
