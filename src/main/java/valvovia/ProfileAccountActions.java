/*
 * A no-argument action bound to ProfileAccountFragment and chosen by caseIndex. Case 0 returns the
 * activity's back-press dispatcher. Case 1 logs a manage-subscriptions event and opens the store's
 * subscription page. Case 2 navigates to the switch-domain screen. Any other index logs a
 * restore-purchases event, then either restarts purchase syncing or shows an error dialog when
 * Google Play services are unavailable.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.os.BundleKt;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.common.GoogleApiAvailability;
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountFragment;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.collections.MapsKt;

import profilestatistics.ProfileStatisticsEvent;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProfileAccountActions implements Function0 {

    public final int caseIndex;
    public final ProfileAccountFragment fragment;

    public ProfileAccountActions(final ProfileAccountFragment fragment, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final int caseIndex = this.caseIndex;
        final ProfileAccountFragment profileAccountFragment = this.fragment;
        switch (caseIndex) {
            case 0: {
                final KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                // This case returns the dispatcher itself rather than Unit. requireActivity throws
                // IllegalStateException when the fragment is not attached.
                return profileAccountFragment.requireActivity().getOnBackPressedDispatcher();
            }
            case 1: {
                final KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                final AppAnalytics eventLogger = profileAccountFragment.getEventLogger();
                final AnalyticsEvent event = AnalyticsEvent.UiNumberButtonPressed;
                final ProfileStatisticsEvent.Attributes.Screen[] sources = ProfileStatisticsEvent.Attributes.Screen.values();
                eventLogger.getClass();
                // A new LinkedHashMap per press holds the single "source" attribute.
                final Map map = new LinkedHashMap<>();
                map.put("source", ProfileStatisticsEvent.Attributes.Screen.ACCOUNT_SCREEN.getValue());
                // The logged name is this literal string, not the event read above, and the
                // source is the account screen's number (2).
                eventLogger.trackEvent("UiManageSubscriptionsButtonPressed", map);
                // An implicit VIEW intent, so any installed app able to show the page may handle
                // it.
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                final Context context = profileAccountFragment.getContext();
                // Nothing launches when the fragment has no context or no app resolves the intent.
                // This avoids the ActivityNotFoundException that startActivity throws for an
                // unresolved intent.
                if ((context != null ? intent.resolveActivity(context.getPackageManager()) : null) != null) {
                    profileAccountFragment.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                final Map emptyMap = MapsKt.emptyMap();
                emptyMap.getClass();
                final Pair[] pairs = new Pair[0];
                // An empty pair array gives an empty Bundle, so the target screen receives no
                // arguments.
                final Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
                final NavController navController = NavHostFragment.findNavController(profileAccountFragment);
                final NavDestination destination = navController.getCurrentDestination();
                // Navigating only when the current destination defines this action avoids the
                // IllegalArgumentException that navigate throws for an unknown action, for example
                // after a double tap has already left the screen.
                if (destination != null && destination.getAction(R.id.actionToSwitchToDomainFragment) != null) {
                    navController.navigate(R.id.actionToSwitchToDomainFragment, bundle, null, null);
                }
                else {
                    final NavDestination currentDestination = navController.getCurrentDestination();
                    Object label;
                    if (currentDestination != null) {
                        label = currentDestination.getLabel();
                    }
                    else {
                        label = null;
                    }
                    Objects.toString(label);
                }
                return Unit.INSTANCE;
            }
            default: {
                final KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                final AppAnalytics eventLogger = profileAccountFragment.getEventLogger();
                final AnalyticsEvent event = AnalyticsEvent.UiNumberButtonPressed;
                final ProfileStatisticsEvent.Attributes.Screen[] sources = ProfileStatisticsEvent.Attributes.Screen.values();
                eventLogger.getClass();
                final Map map = new LinkedHashMap<>();
                map.put("source", ProfileStatisticsEvent.Attributes.Screen.ACCOUNT_SCREEN.getValue());
                // The event is logged before the availability check, so it is recorded even when
                // services are missing.
                eventLogger.trackEvent("UiRestorePurchasesButtonPressed", map);
                // Unlike case 1, requireContext throws when the fragment is detached.
                final Context context = profileAccountFragment.requireContext();
                // A result of 0 is ConnectionResult.SUCCESS, meaning services are available.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                    final GooglePlayViewModel billingViewModel = profileAccountFragment.getSubscriptionViewModel();
                    // The purchases state is reset to its initial value before the sync coroutine
                    // is launched.
                    billingViewModel.getGooglePlayPurchasesState().setValue(StateFactory2.initial());
                    // Launched in the view model's scope, so the job is cancelled when the view
                    // model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(billingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseSyncTask(billingViewModel, null, 19));
                }
                else {
                    final String message = profileAccountFragment.getString(R.string.inapp_google_billing_unavailable);
                    message.getClass();
                    // Shows the unavailable-billing message with the standard positive button
                    // text.
                    profileAccountFragment.showErrorDialog(417, message, profileAccountFragment.getString(R.string.description_error_dialog_positive_button), true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
