/*
 * Single-argument callback bound to a subscription feed fragment, with kind choosing the
 * behaviour. Kind 0 takes an intent event and, when it carries an intent, hands that intent to a
 * subscription-intent helper together with two method references on the fragment. Any other kind
 * takes a Throwable and shows an action dialog whose text and buttons depend on the error's type.
 * Both branches return Unit, as Kotlin's Function1 expects.
 */
package valvovia;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.global.exceptions.EntityListException;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription.HomePageSubscriptionFeedFragment;
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionFeedCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 for intent events, and any other value for errors.
     */
    public final int kind;

    public final HomePageSubscriptionFeedFragment fragment;

    public SubscriptionFeedCallback(HomePageSubscriptionFeedFragment homePageSubscriptionFeedFragment, int i) {
        this.kind = i;
        this.fragment = homePageSubscriptionFeedFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        HomePageSubscriptionFeedFragment host = this.fragment;
        switch (i) {
            case 0:
                // The argument is cast without a check, so callers must pass an IntentEvent for
                // kind 0 and a Throwable for other kinds, or a ClassCastException is thrown.
                IntentEvent event = (IntentEvent) obj;
                DelegatedProperty[] delegatedProperties = HomePageSubscriptionFeedFragment.propertyRefs;
                Intent intent = event.intent;
                // An event without an intent does nothing and still returns Unit.
                if (intent != null) {
                    String offersTag = OffersActivity.TAG;
                    // The two references carry the fragment's method names and JVM signatures. One
                    // takes two strings and full subscription details; the other takes no
                    // arguments. Both are passed to the helper as callbacks.
                    AppHelper.handleSubscriptionIntent(intent, new DispatchingFunction(3, host, HomePageSubscriptionFeedFragment.class, "navigateToSubscriptionDetails", "navigateToSubscriptionDetails(Ljava/lang/String;Ljava/lang/String;Lcom/zenrorio/phoenix/core/model/api/offers/FullSubscriptionDetails;)V", 0, 3), new DispatchFunction0(0, host, HomePageSubscriptionFeedFragment.class, "navigateToSubscriptionsList", "navigateToSubscriptionsList()V", 0, 18));
                }
                return Unit.INSTANCE;
            default:
                Throwable error = (Throwable) obj;
                DelegatedProperty[] delegatedProperties2 = HomePageSubscriptionFeedFragment.propertyRefs;
                Fragment owner = host;
                // An entity-list error gets a two-button dialog with a go-to-subscriptions button
                // and a close button. Its message is the error's details, a blank line, then a
                // hint string.
                if (error instanceof EntityListException) {
                    StringBuilder sb = new StringBuilder();
                    String str = ((EntityListException) error).details;
                    // Null details become an empty string, because StringBuilder.append would
                    // otherwise write the text "null"; the message then starts with the blank
                    // line.
                    if (str == null) {
                        str = "";
                    }
                    sb.append(str);
                    sb.append("\n\n");
                    sb.append(owner.getString(com.zenrorio.tricoloronline.mobile.R.string.subscription_error_open_from_recommendation));
                    String confirmText = owner.getString(com.zenrorio.tricoloronline.mobile.R.string.go_to_subscriptions);
                    String closeText = owner.getString(com.zenrorio.tricoloronline.mobile.R.string.action_close);
                    // This dialog uses id 3341, while the two single-button dialogs below use 0.
                    ActionDialogFragment dialog = DialogFactory.create(3341, sb.toString(), new DialogButtons(confirmText, closeText, 3));
                    int defaultId = DialogConstants.DEFAULT_ID;
                    ActionBar2 activity = owner.d();
                    // All three branches show their dialog through the same helper under the tag
                    // "ActionDialogFragment", passing what owner.d() returns.
                    DialogUtils.show(activity, dialog, "ActionDialogFragment");
                } else if (error instanceof NoInternetException) {
                    String messageText = owner.getString(com.zenrorio.tricoloronline.mobile.R.string.guide_string1);
                    String okText = owner.getString(com.zenrorio.tricoloronline.mobile.R.string.action_ok);
                    ActionDialogFragment dialog = DialogFactory.create(0, messageText, new DialogButtons(okText, null, 3));
                    int defaultId = DialogConstants.DEFAULT_ID;
                    ActionBar2 activity = owner.d();
                    DialogUtils.show(activity, dialog, "ActionDialogFragment");
                } else {
                    String messageText = owner.getString(com.zenrorio.tricoloronline.mobile.R.string.err_gsop_srv_unavailable);
                    String okText = owner.getString(com.zenrorio.tricoloronline.mobile.R.string.action_ok);
                    ActionDialogFragment dialog = DialogFactory.create(0, messageText, new DialogButtons(okText, null, 3));
                    int defaultId = DialogConstants.DEFAULT_ID;
                    ActionBar2 activity = owner.d();
                    DialogUtils.show(activity, dialog, "ActionDialogFragment");
                }
                return Unit.INSTANCE;
        }
    }
}
