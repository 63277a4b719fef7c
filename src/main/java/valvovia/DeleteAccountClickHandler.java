package valvovia;

import kotlin.reflect.KProperty;

import android.os.Bundle;
import android.view.View;

import com.zenrorio.phoenix.ui.screen.profile.account.deleting.ProfileDeletingAccountFragment;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 navigates up and 1 opens the confirmation dialog. 3 configures that dialog. 2 and the
 * default kind go to the profile main screen.
 */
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
                KProperty[] backProperties = ProfileDeletingAccountFragment.$$delegatedProperties;
                FragmentNavigator.navigateUp(profileDeletingAccountFragment);
                return Unit.INSTANCE;
            case 1:
                View deleteView = (View) value;
                KProperty[] deleteProperties = ProfileDeletingAccountFragment.$$delegatedProperties;
                String string = profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.del_acc_txt_agr);
                // The dialog is configured by a kind-3 handler on the same fragment, so its texts
                // and colour come from case 3.
                DialogArgs dialogArgs = ArrayUtils.create(4444, string, new DeleteAccountClickHandler(profileDeletingAccountFragment, 3));
                int dialogMarker = ActionDialogFragment.initMarker;
                FragmentHost host = profileDeletingAccountFragment.d();
                DialogShower.show(host, dialogArgs, "ActionDialogFragment");
                return Unit.INSTANCE;
            case 2:
                View mainView = (View) value;
                KProperty[] mainProperties = ProfileDeletingAccountFragment.$$delegatedProperties;
                Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
                NavigationController navigation = MetadataBase.findNavController(profileDeletingAccountFragment);
                ProfileState destination = navigation.navController.getCurrent();
                // Navigates only when the current destination defines the action. Otherwise
                // nothing navigates and the label is only converted to a string.
                if (destination != null
                        && destination.findAction(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment) != null) {
                    navigation.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment, bundle, null, null);
                } else {
                    ProfileState current = navigation.navController.getCurrent();
                    Objects.toString(current != null ? current.label : sequence);
                }
                return Unit.INSTANCE;
            case 3:
                DialogModel dialogModel = (DialogModel) value;
                KProperty[] dialogProperties = ProfileDeletingAccountFragment.$$delegatedProperties;
                dialogModel.title = profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.del_acc_head_agr);
                dialogModel.negativeText = profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.action_cancel);
                dialogModel.positiveText = profileDeletingAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.del_acc_but);
                dialogModel.color = profileDeletingAccountFragment.getResources().getColor(com.zenrorio.tricoloronline.mobile.R.color.accentError, profileDeletingAccountFragment.N().getTheme());
                // The dialog cannot be dismissed by cancelling; only its buttons close it.
                dialogModel.cancellable = false;
                return Unit.INSTANCE;
            default:
                ConfirmAction confirmAction = (ConfirmAction) value;
                KProperty[] confirmProperties = ProfileDeletingAccountFragment.$$delegatedProperties;
                Bundle confirmBundle = BundleUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
                NavigationController confirmNavigation = MetadataBase.findNavController(profileDeletingAccountFragment);
                ProfileState confirmDestination = confirmNavigation.navController.getCurrent();
                // Same guarded navigation as case 2, with an empty bundle.
                if (confirmDestination != null
                        && confirmDestination.findAction(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment) != null) {
                    confirmNavigation.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileMainScreenFragment, confirmBundle, null, null);
                } else {
                    ProfileState confirmCurrent = confirmNavigation.navController.getCurrent();
                    Objects.toString(confirmCurrent != null ? confirmCurrent.label : sequence);
                }
                return Unit.INSTANCE;
        }
    }
}
