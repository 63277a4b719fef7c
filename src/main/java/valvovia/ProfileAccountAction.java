/*
 * Packs eight callbacks for the profile account screen into one Function1, with variant choosing
 * the branch and fragment supplying views, strings, navigation and the subscription view model.
 * The branches navigate to account deletion, start a restore from user data, turn three kinds of
 * failure into error dialogs (one also logged as an analytics event), react to a list, show a text
 * dialog, or request user data for a string. View-model branches set a state value first and then
 * launch a coroutine in the view model's scope. Every branch returns Unit.INSTANCE.
 */
package valvovia;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.os.BundleKt;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrorio.phoenix.core.model.api.esb.UpdateUserEmailException;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountFragment;
import com.zenrorio.walle.DrmException;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProfileAccountAction implements Function1 {
    /**
     * Values 0 to 6 pick a specific branch; any other value, negatives included, takes the default
     * branch.
     */
    public final int variant;
    public final ProfileAccountFragment fragment;

    public ProfileAccountAction(ProfileAccountFragment profileAccountFragment, int i) {
        this.variant = i;
        this.fragment = profileAccountFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        ProfileAccountFragment profileAccountFragment = this.fragment;
        CharSequence charSequence = null;
        switch (i) {
            case 0: {
                View view = (View) obj;
                KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                view.getClass();
                Bundle args = BundleKt.bundleOf(new Pair[0]);
                NavController navController = NavHostFragment.findNavController(profileAccountFragment);
                NavDestination destination = navController.getCurrentDestination();
                // Navigation happens only when a current destination exists and defines the
                // deletion action; otherwise the screen does not change. The bundle passed along
                // is empty.
                if (destination == null || destination.getAction(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileDeletingAccount) == null) {
                    NavDestination current = navController.getCurrentDestination();
                    if (current != null) {
                        charSequence = current.getLabel();
                    }
                    String.valueOf(charSequence);
                } else {
                    // navigate receives null options and extras, so the library's default
                    // navigation behaviour applies.
                    navController.navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileDeletingAccount, args, null, null);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                UserData userData = (UserData) obj;
                KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                // The e-mail is preferred and the phone is the fallback. Either one being non-empty starts
                // the same request with the whole userData.
                String primary = userData != null ? userData.getEmail() : null;
                if (primary != null && primary.length() != 0) {
                    GooglePlayViewModel subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                    subscriptionViewModel.getClass();
                    // userData is non-null here because a non-empty e-mail was read from it.
                    userData.getClass();
                    // The restore state is set to loading before the coroutine is launched, so it is set
                    // before any work begins.
                    subscriptionViewModel.getSubscriptionRestoreState().setValue(StateFactory2.initial());
                    // The phone branch launches the same task with the same fourth argument 27, so
                    // both contact paths behave identically.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(subscriptionViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FailedDownloadStatus(subscriptionViewModel, userData, null, 27));
                } else {
                    // Reached when userData is null or its e-mail is null or empty.
                    String secondary = userData != null ? userData.getPhone() : null;
                    if (secondary != null && secondary.length() != 0) {
                        GooglePlayViewModel subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                        subscriptionViewModel.getClass();
                        userData.getClass();
                        subscriptionViewModel.getSubscriptionRestoreState().setValue(StateFactory2.initial());
                        BuildersKt.launch(ViewModelKt.getViewModelScope(subscriptionViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FailedDownloadStatus(subscriptionViewModel, userData, null, 27));
                    } else {
                        // When both contacts are missing, or userData is null, the progress bar is
                        // hidden and the enter-email dialog opens instead of a request. Example:
                        // an empty e-mail and an empty phone land here.
                        profileAccountFragment.getBinding().tvProgressBar.progressBar.setVisibility(View.GONE);
                        NavHostFragment.findNavController(profileAccountFragment).navigate(com.zenrorio.tricoloronline.mobile.R.id.actionToEnterEmailDialogFragment);
                    }
                }
                return Unit.INSTANCE;
            }
            // Expects a Throwable; getClass makes a null argument throw before any dialog is
            // built.
            case 2: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                error.getClass();
                String rawMessage = null;
                // Each recognised failure type supplies its own text; any other Throwable leaves
                // rawMessage null and ends with the generic billing text.
                if (error instanceof UpdateUserEmailException) {
                    rawMessage = ((UpdateUserEmailException) error).getDescription();
                } else if (error instanceof NoInternetException) {
                    rawMessage = profileAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.guide_string1);
                } else if (error instanceof DrmException) {
                    rawMessage = error.getMessage();
                }
                // When nullIfBlank returns null, the generic billing error string is used instead.
                String message = StringUtils3.nullIfBlank(rawMessage);
                if (message == null) {
                    message = profileAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.err_billing_generic_error);
                    message.getClass();
                }
                // This dialog passes true as its last argument, while the two DRM-only branches
                // below pass false.
                profileAccountFragment.showErrorDialog(3229, message, null, true);
                return Unit.INSTANCE;
            }
            // Only a DrmException contributes its message; every other failure, and a DrmException
            // whose message nullIfBlank turns into null, shows err_lib_notext.
            case 3: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                error.getClass();
                Throwable drmError = null;
                if (error instanceof DrmException) {
                    drmError = (DrmException) error;
                }
                String message = StringUtils3.nullIfBlank(drmError != null ? drmError.getMessage() : null);
                if (message == null) {
                    // getString supplies the fallback, and the following getClass only asserts
                    // that it is non-null.
                    message = profileAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.err_lib_notext);
                    message.getClass();
                }
                profileAccountFragment.showErrorDialog(3229, message, null, false);
                return Unit.INSTANCE;
            }
            case 4: {
                Throwable error = (Throwable) obj;
                KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                error.getClass();
                profileAccountFragment.getClass();
                // Message resolution matches variant 3; this branch also records an
                // AuthorizationError event before showing dialog 3233.
                boolean z = error instanceof DrmException;
                Throwable drmError = null;
                if (z) {
                    drmError = (DrmException) error;
                }
                String message = StringUtils3.nullIfBlank(drmError != null ? drmError.getMessage() : null);
                if (message == null) {
                    message = profileAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.err_lib_notext);
                    message.getClass();
                }
                AppAnalytics analytics = profileAccountFragment.getEventLogger();
                regauth.RegAuthEvent event = regauth.RegAuthEvent.AuthorizationCompleted;
                // The code is read only from a DrmException and may itself be null; in either null
                // case the errorCode key is left out.
                Integer code = z ? ((DrmException) error).getCode() : null;
                analytics.getClass();
                // LinkedHashMap keeps insertion order, so entries appear as errorCode when
                // present, then errorText, then SwitchDomain with the value 3.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                if (code != null) {
                    linkedHashMap.put("errorCode", code);
                }
                linkedHashMap.put("errorText", message);
                linkedHashMap.put("SwitchDomain", 3);
                analytics.trackEvent("AuthorizationError", linkedHashMap);
                profileAccountFragment.showErrorDialog(3233, message, null, false);
                return Unit.INSTANCE;
            }
            case 5: {
                List list = (List) obj;
                KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                // A null list is treated like an empty one: both show the no-subscriptions message
                // in dialog 418 instead of starting the sync task.
                if (list != null && !list.isEmpty()) {
                    GooglePlayViewModel subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                    // The token state is set before PurchaseSyncTask is launched, the same order
                    // the other view-model branches use.
                    subscriptionViewModel.getPersonalOfficeTokenState().setValue(StateFactory2.initial());
                    BuildersKt.launch(ViewModelKt.getViewModelScope(subscriptionViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseSyncTask(subscriptionViewModel, null, 18));
                } else {
                    String text = profileAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.no_subs_google_billing);
                    text.getClass();
                    profileAccountFragment.showErrorDialog(418, text, null, true);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                String text = (String) obj;
                // A null text shows nothing; any non-null text, even an empty one, is shown in
                // dialog 416.
                if (text != null) {
                    profileAccountFragment.showErrorDialog(416, text, null, true);
                } else {
                    KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                }
                return Unit.INSTANCE;
            }
            default: {
                String value = (String) obj;
                KProperty[] properties = ProfileAccountFragment.delegatedProperties;
                GooglePlayViewModel subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                // A null argument is replaced by an empty string, so the launched task never
                // receives null.
                if (value == null) {
                    value = "";
                }
                subscriptionViewModel.getClass();
                // The state value is set before launching, so it is in place before any coroutine
                // work starts.
                subscriptionViewModel.getUserDataState().setValue(StateFactory2.initial());
                // This launch passes 26 as the fourth argument, unlike the 27 used by variant 1.
                BuildersKt.launch(ViewModelKt.getViewModelScope(subscriptionViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FailedDownloadStatus(subscriptionViewModel, value, null, 26));
                return Unit.INSTANCE;
            }
        }
    }
}
