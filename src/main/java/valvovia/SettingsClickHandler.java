/*
 * Settings-screen click action chosen by the integer code fixed at construction. Code 0 toggles
 * mobile data and reports the new value, and 1 reports then toggles child protection. Codes 2 and
 * 3 navigate to the domain devices and parent PIN install screens. Any other code opens parent PIN
 * input in turn-off mode. Every branch returns Unit so the handler fits Function0.
 */
package valvovia;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs;
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragmentType;
import com.zenrorio.phoenix.ui.screen.profile.settings.SettingsFragment;
import com.zenrorio.phoenix.ui.screen.profile.settings.SettingsViewModel;

import java.util.Arrays;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsClickHandler implements Function0 {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickHandler(SettingsFragment settingsFragment, int i) {
        this.action = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        CharSequence label = null;
        SettingsFragment settingsFragment = this.fragment;
        switch (i) {
            case 0: {
                SettingsViewModel pinCodeActivateViewModel = settingsFragment.getViewModel();
                // The toggle runs first, so the monitoring call reads the allow-mobile value from
                // the state after the toggle call.
                pinCodeActivateViewModel.toggleMobileData();
                settingsFragment.getMonitoring().onAllowMobileToggled(pinCodeActivateViewModel.getState().getValue().getAllowMobileData());
                return Unit.INSTANCE;
            }
            case 1: {
                // Unlike case 0, the press is reported before the toggle.
                settingsFragment.getMonitoring().onTogglePincodePressed();
                settingsFragment.getViewModel().toggleProtectChild();
                return Unit.INSTANCE;
            }
            case 2: {
                Pair[] pairs = new Pair[0];
                // An empty pair array produces an empty Bundle, so the target screen receives no
                // arguments.
                Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
                NavController controller = NavHostFragment.findNavController(settingsFragment);
                NavDestination destination = controller.getCurrentDestination();
                // Navigation happens only when the current destination declares this action.
                // NavController throws for an action it cannot resolve, so a missing action leaves
                // the user where they are.
                if (destination != null && destination.getAction(com.zenrorio.tricoloronline.mobile.R.id.actionToDomainDevicesFragment) != null) {
                    controller.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToDomainDevicesFragment, bundle, null, null);
                } else {
                    NavDestination current = controller.getCurrentDestination();
                    Objects.toString(current != null ? current.getLabel() : label);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Pair[] pairs = new Pair[0];
                Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
                NavController controller = NavHostFragment.findNavController(settingsFragment);
                NavDestination destination = controller.getCurrentDestination();
                // Same guard as case 2, checked against the parent PIN install action.
                if (destination != null && destination.getAction(com.zenrorio.tricoloronline.mobile.R.id.actionToParentPinInstall) != null) {
                    controller.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToParentPinInstall, bundle, null, null);
                } else {
                    NavDestination current = controller.getCurrentDestination();
                    Objects.toString(current != null ? current.getLabel() : label);
                }
                return Unit.INSTANCE;
            }
            default: {
                // The arguments carry only the TurnOffPin type; the other three fields are null.
                ParentInputPinArgs args = new ParentInputPinArgs(ParentInputPinFragmentType.TurnOffPin, null, null, null);
                // The arguments travel under the key args. This branch navigates straight to the
                // destination id without the action check used in cases 2 and 3.
                NavHostFragment.findNavController(settingsFragment).navigate(com.zenrorio.tricoloronline.mobile.R.id.parentInputPin, BundleKt.bundleOf(new Pair<>("args", args)));
                return Unit.INSTANCE;
            }
        }
    }
}
