/*
 * Bundles the click and result callbacks of the account deletion screen into one Function1, and
 * kind chooses the action. Kind 0 pops the back stack. Kind 1 opens a confirmation dialog whose
 * settings come from a kind 3 handler on the same fragment, and kind 3 fills in those settings.
 * Kind 2 and the default, which receives a DeletingResult, both navigate to the profile main
 * screen. Every branch returns Unit.
 */
package valvovia;

import android.os.Bundle;
import android.view.View;
import androidx.core.os.BundleKt;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrorio.phoenix.ui.screen.profile.account.deleting.ProfileDeletingAccountFragment;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.DialogFragment;

public final class DeleteAccountClickHandler implements Function1 {
    public final int kind;
    public final ProfileDeletingAccountFragment fragment;

    public DeleteAccountClickHandler(ProfileDeletingAccountFragment profileDeletingAccountFragment, int kind) {
        this.kind = kind;
        this.fragment = profileDeletingAccountFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        CharSequence sequence = null;
        ProfileDeletingAccountFragment profileDeletingAccountFragment = this.fragment;
        switch (kind) {
            case 0:
                View backView = (View) value;
                FragmentExtensionsKt.popBackStack(profileDeletingAccountFragment);
                return Unit.INSTANCE;
            case 1:
                View deleteView = (View) value;
                String string = profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.del_acc_txt_agr);
                // The dialog is configured by a fresh kind 3 handler and shown through the child
                // fragment manager under the tag ActionDialogFragment, which ties it to this
                // fragment.
                DialogFragment dialogArgs = ActionDialogsKt.actionDialog(4444, string, new DeleteAccountClickHandler(profileDeletingAccountFragment, 3));
                dialogArgs.show(profileDeletingAccountFragment.getChildFragmentManager(), "ActionDialogFragment");
                return Unit.INSTANCE;
            case 2:
                View mainView = (View) value;
                // No navigation arguments are passed, because the bundle is built from zero pairs.
                Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
                NavController navigation = NavHostFragment.findNavController(profileDeletingAccountFragment);
                NavDestination destination = navigation.getCurrentDestination();
                // Navigation happens only when the current destination defines this action,
                // because NavController.navigate throws IllegalArgumentException for an action it
                // cannot resolve. A null destination also skips it, and in both cases the click
                // leaves the screen as it is.
                if (destination != null
                        && destination.getAction(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment) != null) {
                    navigation.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment, bundle, null, null);
                } else {
                    NavDestination current = navigation.getCurrentDestination();
                    Objects.toString(current != null ? current.getLabel() : sequence);
                }
                return Unit.INSTANCE;
            case 3:
                ActionDialogSettings dialogModel = (ActionDialogSettings) value;
                dialogModel.setTitle(profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.del_acc_head_agr));
                dialogModel.setNegativeButtonText(profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.action_cancel));
                dialogModel.setPositiveButtonText(profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.del_acc_but));
                // The title, the button texts and the error accent colour all come from resources.
                // requireContext throws IllegalStateException if the fragment is detached when the
                // dialog asks for its settings.
                dialogModel.setColor(profileDeletingAccountFragment.getResources().getColor(com.zenrorio.tricoloronline.mobile.R.color.accentError, profileDeletingAccountFragment.requireContext().getTheme()));
                dialogModel.setCancellable(false);
                return Unit.INSTANCE;
            default:
                // The result is cast, but its content is never read, so any DeletingResult leads
                // to the same navigation as kind 2.
                DeletingResult confirmAction = (DeletingResult) value;
                Bundle confirmBundle = BundleKt.bundleOf(Arrays.copyOf(new Pair[0], 0));
                NavController confirmNavigation = NavHostFragment.findNavController(profileDeletingAccountFragment);
                NavDestination confirmDestination = confirmNavigation.getCurrentDestination();
                if (confirmDestination != null
                        && confirmDestination.getAction(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment) != null) {
                    confirmNavigation.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment, confirmBundle, null, null);
                } else {
                    NavDestination confirmCurrent = confirmNavigation.getCurrentDestination();
                    Objects.toString(confirmCurrent != null ? confirmCurrent.getLabel() : sequence);
                }
                return Unit.INSTANCE;
        }
    }
}
