/*
 * Deferred navigation from the profile support screen: kind 0 goes to the about screen and any
 * other kind goes to the FAQ screen, both with an empty argument bundle. Navigation happens only
 * when the current destination defines the matching action; otherwise the call does nothing. Each
 * path returns Unit.
 */
package valvovia;

import android.os.Bundle;
import androidx.core.os.BundleKt;

import com.zenrorio.phoenix.ui.screen.profile.support.ProfileSupportFragment;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SupportNavigationAction implements Function0 {
    public final int kind;
    public final ProfileSupportFragment fragment;

    public SupportNavigationAction(ProfileSupportFragment profileSupportFragment, int n) {
        this.kind = n;
        this.fragment = profileSupportFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                Pair[] pairs = new Pair[0];
                Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
                ScreenContext screenContext = MetadataBase.findNavController(this.fragment);
                BaseView baseView = screenContext.controller.getCurrentDestination();
                // With no current destination, or one that lacks the FAQ action, the call returns
                // without navigating.
                if (baseView == null || baseView.findAction(R.id.actionToFaqFragment) == null) {
                    BaseView current = screenContext.controller.getCurrentDestination();
                    Objects.toString(current != null ? current.label : null);
                    return Unit.INSTANCE;
                }
                screenContext.navigate(R.id.actionToFaqFragment, bundle, null, null);
                return Unit.INSTANCE;
            }
            // Kind 0 leaves the switch and runs the about-screen navigation below.
            case 0: 
        }
        Pair[] pairs = new Pair[0];
        Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
        ScreenContext screenContext = MetadataBase.findNavController(this.fragment);
        BaseView baseView = screenContext.controller.getCurrentDestination();
        // Same guard as the FAQ path, checked against the about action.
        if (baseView == null || baseView.findAction(R.id.actionToAboutFragment) == null) {
            BaseView current = screenContext.controller.getCurrentDestination();
            Objects.toString(current != null ? current.label : null);
            return Unit.INSTANCE;
        }
        screenContext.navigate(R.id.actionToAboutFragment, bundle, null, null);
        return Unit.INSTANCE;
    }
}
