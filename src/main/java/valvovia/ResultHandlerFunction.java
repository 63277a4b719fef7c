/*
 * One-argument callback bound to a BaseMainFragment, whose id picks one of four handlers. Id 0
 * passes an IntentEvent's intent to AppHelper.handleSubscriptionIntent along with the two
 * subscription navigation callbacks. Id 1 opens series details for the view model's current
 * continue-watching item on result code 3. Ids 2 and any other value take a Throwable and show an
 * action dialog through BaseMainFragment.showActionDialog, choosing its text and buttons by the
 * exception type. Every branch returns Unit.INSTANCE, so callers get no result value.
 */
package valvovia;

import android.content.Intent;

import com.zenrorio.phoenix.ui.global.exceptions.EntityListException;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultHandlerFunction implements Function1 {
    public final /* synthetic */ int id;
    public final /* synthetic */ BaseMainFragment fragment;

    public /* synthetic */ ResultHandlerFunction(BaseMainFragment baseMainFragment, int i) {
        this.id = i;
        this.fragment = baseMainFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Passed as the last constructor argument of the FunctionAdapter in case 0.
        int i = 1;
        BaseMainFragment baseMainFragment = this.fragment;
        // Fallback dialog text, used when an exception carries no description or message, so the
        // dialog gets an empty string rather than null.
        String message = "";
        switch (this.id) {
            case 0:
                IntentEvent event = (IntentEvent) obj;
                Intent intent = event.intent;
                // Without an intent nothing is dispatched, and the event is silently consumed.
                if (intent != null) {
                    // The fragment's navigateToSubscriptionDetails and navigateToSubscriptionsList
                    // are wrapped as function objects, leaving the choice between them to
                    // handleSubscriptionIntent.
                    AppHelper.handleSubscriptionIntent(intent, new FunctionAdapter(3, baseMainFragment, BaseMainFragment.class, "navigateToSubscriptionDetails", "navigateToSubscriptionDetails(Ljava/lang/String;Ljava/lang/String;Lcom/zenrorio/phoenix/core/model/api/offers/FullSubscriptionDetails;)V", 0, i), new NoArgFunctionAdapter(0, baseMainFragment, BaseMainFragment.class, "navigateToSubscriptionsList", "navigateToSubscriptionsList()V", 0, 4));
                }
                return Unit.INSTANCE;
            case 1:
                IntentEvent event2 = (IntentEvent) obj;
                // Each step is null-checked: a missing content holder, value or entity ends the
                // chain with a null entity.
                ContentHolder holder = (ContentHolder) baseMainFragment.getViewModel().content.d();
                ContentRest contentRest = holder != null ? (ContentRest) holder.value : null;
                HomeContinueWatchingItem entity = contentRest != null ? contentRest.entity : null;
                // Navigation needs both a current entity and result code 3; any other code, or no
                // entity, does nothing.
                if (entity != null && event2.resultCode == 3) {
                    SeriesNavigator.openSeriesDetails(baseMainFragment, entity, baseMainFragment.resultLauncher);
                }
                return Unit.INSTANCE;
            case 2:
                Throwable throwable = (Throwable) obj;
                // Order matters here: an EntityListException gets the two-button subscription
                // dialog; only other types fall through to the generic checks.
                if (throwable instanceof EntityListException) {
                    String description = ((EntityListException) throwable).description;
                    if (description != null) {
                        message = description;
                    }
                    // For example, a description "Not in plan" yields a dialog text of "Not in
                    // plan", a blank line, then the recommendation error string, with "go to
                    // subscriptions" and "close" buttons.
                    BaseMainFragment.showActionDialog(baseMainFragment, 3340, message + "\n\n" + baseMainFragment.j(R.string.subscription_error_open_from_recommendation), baseMainFragment.j(R.string.go_to_subscriptions), baseMainFragment.j(R.string.action_close), 2);
                } else if (throwable instanceof NoInternetException) {
                    String message2 = baseMainFragment.j(R.string.guide_string1);
                    BaseMainFragment.showActionDialog(baseMainFragment, 0, message2, baseMainFragment.j(R.string.action_ok), null, 19);
                } else {
                    String errorMessage = baseMainFragment.j(R.string.err_gsop_srv_unavailable);
                    BaseMainFragment.showActionDialog(baseMainFragment, 0, errorMessage, baseMainFragment.j(R.string.action_ok), null, 19);
                }
                return Unit.INSTANCE;
            // Any id other than 0, 1 or 2 lands here, using a wider set of exception types than
            // case 2.
            default:
                Throwable throwable2 = (Throwable) obj;
                if (throwable2 instanceof ApiTimeoutException) {
                    String message3 = throwable2.getMessage();
                    if (message3 != null) {
                        message = message3;
                    }
                    // A timeout shows its own message with a login button and a back button, under
                    // dialog id 518.
                    BaseMainFragment.showActionDialog(baseMainFragment, 518, message, baseMainFragment.j(R.string.auth_btn_login), baseMainFragment.j(R.string.description_error_dialog_back_button), 2);
                } else if ((throwable2 instanceof ApiResponseException) || (throwable2 instanceof NamedFailure)) {
                    String message4 = throwable2.getMessage();
                    if (message4 != null) {
                        message = message4;
                    }
                    BaseMainFragment.showActionDialog(baseMainFragment, 0, message, baseMainFragment.j(R.string.action_ok), null, 19);
                } else if (throwable2 instanceof NoInternetException) {
                    String message5 = baseMainFragment.j(R.string.guide_string1);
                    BaseMainFragment.showActionDialog(baseMainFragment, 0, message5, baseMainFragment.j(R.string.action_ok), null, 19);
                } else {
                    String unavailableMessage = baseMainFragment.j(R.string.err_gsop_srv_unavailable);
                    BaseMainFragment.showActionDialog(baseMainFragment, 0, unavailableMessage, baseMainFragment.j(R.string.action_ok), null, 19);
                }
                return Unit.INSTANCE;
        }
    }
}
