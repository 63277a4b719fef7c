package valvovia;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zenrorio.phoenix.core.model.api.esb.UpdateUserEmailException;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountFragment;
import com.zenrorio.walle.DrmException;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The variant fixed at construction selects the branch, and every branch returns Unit.
 */
public final class ProfileAccountAction implements Function1 {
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
                et6[] properties = ProfileAccountFragment.delegatedProperties;
                // getClass() serves as a null check, so a null view throws NullPointerException
                // here.
                view.getClass();
                Bundle args = sg6.f(new Pair[0]);
                r88 navController = wbe.q(profileAccountFragment);
                j88 destination = navController.b.g();
                // Navigation happens only if the current destination resolves the delete-account
                // action; otherwise nothing is navigated.
                if (destination == null || destination.k(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileDeletingAccount) == null) {
                    j88 current = navController.b.g();
                    if (current != null) {
                        charSequence = current.e;
                    }
                    String.valueOf(charSequence);
                } else {
                    navController.e(com.zenrorio.tricoloronline.mobile.R.id.actionToProfileDeletingAccount, args, null, null);
                }
                return Unit.a;
            }
            case 1: {
                UserData userData = (UserData) obj;
                et6[] properties = ProfileAccountFragment.delegatedProperties;
                // Field b is preferred and a is the fallback. Either one being non-empty starts
                // the same request with the whole userData.
                String primary = userData != null ? userData.b : null;
                if (primary != null && primary.length() != 0) {
                    DeviceRegistrar subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                    subscriptionViewModel.getClass();
                    userData.getClass();
                    // The new state is posted to h before the coroutine is launched, so it is set
                    // before any work begins.
                    subscriptionViewModel.h.j(StateFactory2.b0());
                    h62.P(dod.z(subscriptionViewModel), null, null, new FailedDownloadStatus(subscriptionViewModel, userData, null, 27), 3);
                } else {
                    String secondary = userData != null ? userData.a : null;
                    if (secondary != null && secondary.length() != 0) {
                        DeviceRegistrar subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                        subscriptionViewModel.getClass();
                        userData.getClass();
                        subscriptionViewModel.h.j(StateFactory2.b0());
                        h62.P(dod.z(subscriptionViewModel), null, null, new FailedDownloadStatus(subscriptionViewModel, userData, null, 27), 3);
                    } else {
                        ((FrameLayout) profileAccountFragment.getBinding().c.b).setVisibility(8);
                        new dea().Z(profileAccountFragment.d(), null);
                    }
                }
                return Unit.a;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                et6[] properties = ProfileAccountFragment.delegatedProperties;
                error.getClass();
                String rawMessage = null;
                // Only these three error types supply text. Any other throwable leaves rawMessage
                // null and gets the generic billing text.
                if (error instanceof UpdateUserEmailException) {
                    rawMessage = ((UpdateUserEmailException) error).b;
                } else if (error instanceof NoInternetException) {
                    rawMessage = profileAccountFragment.j(com.zenrorio.tricoloronline.mobile.R.string.guide_string1);
                } else if (error instanceof DrmException) {
                    rawMessage = error.getMessage();
                }
                // When K0 returns null, the generic billing error string is used instead.
                String message = StringUtils3.K0(rawMessage);
                if (message == null) {
                    message = profileAccountFragment.j(com.zenrorio.tricoloronline.mobile.R.string.err_billing_generic_error);
                    message.getClass();
                }
                ProfileAccountFragment.showErrorDialog(profileAccountFragment, 3229, message, null, 12);
                return Unit.a;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                et6[] properties = ProfileAccountFragment.delegatedProperties;
                error.getClass();
                Throwable drmError = null;
                // Only a DrmException message is shown; any other error gets the no-text fallback.
                if (error instanceof DrmException) {
                    drmError = (DrmException) error;
                }
                String message = StringUtils3.K0(drmError != null ? drmError.getMessage() : null);
                if (message == null) {
                    message = profileAccountFragment.j(com.zenrorio.tricoloronline.mobile.R.string.err_lib_notext);
                    message.getClass();
                }
                ProfileAccountFragment.showErrorDialog(profileAccountFragment, 3229, message, null, 4);
                return Unit.a;
            }
            case 4: {
                Throwable error = (Throwable) obj;
                et6[] properties = ProfileAccountFragment.delegatedProperties;
                error.getClass();
                profileAccountFragment.getClass();
                boolean z = error instanceof DrmException;
                Throwable drmError = null;
                if (z) {
                    drmError = (DrmException) error;
                }
                String message = StringUtils3.K0(drmError != null ? drmError.getMessage() : null);
                if (message == null) {
                    message = profileAccountFragment.j(com.zenrorio.tricoloronline.mobile.R.string.err_lib_notext);
                    message.getClass();
                }
                // The analytics event is sent before the dialog is shown. errorCode is added only
                // for a DrmException with a non-null code.
                wm0 analytics = (w80) profileAccountFragment.googlePlayViewModel.getValue();
                ov event = ov.AuthorizationCompleted;
                Integer code = z ? ((DrmException) error).getCode() : null;
                analytics.getClass();
                // LinkedHashMap keeps insertion order: errorCode if present, then errorText, then
                // SwitchDomain.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                if (code != null) {
                    StringUtils.w(code, linkedHashMap, "errorCode");
                }
                linkedHashMap.put("errorText", yr5.c(message));
                linkedHashMap.put("SwitchDomain", yr5.a(3));
                analytics.c("AuthorizationError", linkedHashMap);
                ProfileAccountFragment.showErrorDialog(profileAccountFragment, 3233, message, null, 4);
                return Unit.a;
            }
            case 5: {
                List list = (List) obj;
                et6[] properties = ProfileAccountFragment.delegatedProperties;
                // A null or empty list shows the no-subscriptions dialog (418) and starts no
                // request.
                if (list != null && !list.isEmpty()) {
                    DeviceRegistrar subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                    subscriptionViewModel.f.j(StateFactory2.b0());
                    h62.P(dod.z(subscriptionViewModel), null, null, new xi9(subscriptionViewModel, null, 18), 3);
                } else {
                    String text = profileAccountFragment.j(com.zenrorio.tricoloronline.mobile.R.string.no_subs_google_billing);
                    text.getClass();
                    ProfileAccountFragment.showErrorDialog(profileAccountFragment, 418, text, null, 12);
                }
                return Unit.a;
            }
            case 6: {
                String text = (String) obj;
                // A null text is ignored and no dialog is shown.
                if (text != null) {
                    ProfileAccountFragment.showErrorDialog(profileAccountFragment, 416, text, null, 12);
                } else {
                    et6[] properties = ProfileAccountFragment.delegatedProperties;
                }
                return Unit.a;
            }
            default: {
                String value = (String) obj;
                et6[] properties = ProfileAccountFragment.delegatedProperties;
                DeviceRegistrar subscriptionViewModel = profileAccountFragment.getSubscriptionViewModel();
                // A null value is replaced so the request always receives a non-null String.
                if (value == null) {
                    value = "";
                }
                subscriptionViewModel.getClass();
                subscriptionViewModel.g.j(StateFactory2.b0());
                h62.P(dod.z(subscriptionViewModel), null, null, new FailedDownloadStatus(subscriptionViewModel, value, null, 26), 3);
                return Unit.a;
            }
        }
    }
}
