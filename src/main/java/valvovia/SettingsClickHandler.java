package valvovia;

import android.os.Bundle;

import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs;
import com.zenrorio.phoenix.ui.screen.profile.settings.SettingsFragment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One handler serves several settings buttons. The action code given at construction picks the
 * branch that invoke runs.
 */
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
                Lazy lazy = settingsFragment.pinCodeViewModel;
                PinCodeActivateViewModel pinCodeActivateViewModel = (PinCodeActivateViewModel) lazy.getValue();
                ParentalSettings settings = pinCodeActivateViewModel.settings;
                // This flips the current cellular-streaming flag and persists it before the
                // analytics event is built.
                boolean z = !((ParentalSettingsImpl) settings).isCellularStreamingAllowed();
                ((ParentalSettingsImpl) settings).setCellularStreamingAllowed(z);
                pinCodeActivateViewModel.saveSettings();
                ParentalAnalytics analytics = (ParentalAnalytics) settingsFragment.parentalAnalytics.getValue();
                // This reads the flag back after saving, so the event reports the new value: 1 if
                // cellular streaming is now allowed, 0 if not.
                int status = ((ParentalSettingsImpl) ((PinCodeActivateViewModel) lazy.getValue()).settings).isCellularStreamingAllowed() ? 1 : 0;
                AnalyticsTracker tracker = analytics.tracker;
                ParentalEventType eventType = ParentalEventType.UiNumberButtonPressed;
                Map map = new LinkedHashMap<>();
                map.put("source", AnalyticsValue.of(5));
                map.put("status", AnalyticsValue.of(status));
                tracker.sendEvent("UiAllowMobileButtonPressed", map);
                return Unit.INSTANCE;
            }
            case 1: {
                // The analytics event is sent before the pin-code work is launched, so it goes out
                // whatever that work later does.
                AnalyticsTracker tracker = ((ParentalAnalytics) settingsFragment.parentalAnalytics.getValue()).tracker;
                ParentalEventType eventType = ParentalEventType.UiNumberButtonPressed;
                Map map = new LinkedHashMap<>();
                map.put("source", AnalyticsValue.of(5));
                tracker.sendEvent("UiTogglePincodeButtonPressed", map);
                PinCodeActivateViewModel pinCodeActivateViewModel = (PinCodeActivateViewModel) settingsFragment.pinCodeViewModel.getValue();
                UiUtils.launch(ViewModelScopes.scopeOf(pinCodeActivateViewModel), null, null, new ConfigurationLoader(pinCodeActivateViewModel, null, 16), 3);
                return Unit.INSTANCE;
            }
            case 2: {
                // An empty pair array gives an empty argument bundle.
                Pair[] pairs = new Pair[0];
                Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(pairs, pairs.length));
                NavigationController controller = FragmentNav.findNavController(settingsFragment);
                NavigationDestination destination = controller.backStack.getCurrentDestination();
                // Navigation happens only when the current destination declares this action.
                // Otherwise the click leads nowhere, and a missing current destination is
                // tolerated.
                if (destination != null && destination.findAction(com.zenrorio.tricoloronline.mobile.R.id.actionToDomainDevicesFragment) != null) {
                    controller.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToDomainDevicesFragment, bundle, null, null);
                } else {
                    NavigationDestination current = controller.backStack.getCurrentDestination();
                    Objects.toString(current != null ? current.label : label);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Pair[] pairs = new Pair[0];
                Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(pairs, pairs.length));
                NavigationController controller = FragmentNav.findNavController(settingsFragment);
                NavigationDestination destination = controller.backStack.getCurrentDestination();
                // This uses the same guard as the domain-devices branch, here for the PIN install
                // action.
                if (destination != null && destination.findAction(com.zenrorio.tricoloronline.mobile.R.id.actionToParentPinInstall) != null) {
                    controller.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToParentPinInstall, bundle, null, null);
                } else {
                    NavigationDestination current = controller.backStack.getCurrentDestination();
                    Objects.toString(current != null ? current.label : label);
                }
                return Unit.INSTANCE;
            }
            // Any action code other than 0 to 3 opens PIN entry in TurnOffPin mode.
            default: {
                ParentInputPinArgs args = new ParentInputPinArgs(PinInputMode.TurnOffPin, null, null, null, 14, null);
                NavigationUtils.navigateSafe(settingsFragment, new ParentInputPinDirection(args));
                return Unit.INSTANCE;
            }
        }
    }
}
