/*
 * Runs one of three callbacks for a subscription details screen, chosen by kind, and each branch
 * casts its argument to the type it expects. Kind 0 reports a screen view to analytics and then
 * completes a lifecycle handle. Kind 1 renders a SubscriptionDetailsState into the fragment's view
 * binding, and every other kind labels a dialog's two buttons. Each branch returns Unit.INSTANCE,
 * and an argument of the wrong type throws ClassCastException at the cast.
 */
package valvovia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.zenrorio.phoenix.ui.screen.subscriptions.details.SubscriptionDetailsFragment;
import com.zenrorio.tricoloronline.mobile.databinding.FmtSubscriptionDetailsBinding;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionDetailsHandler implements Function1 {
    public final int kind;
    public final SubscriptionDetailsFragment fragment;

    public SubscriptionDetailsHandler(SubscriptionDetailsFragment subscriptionDetailsFragment0, int kind) {
        this.kind = kind;
        this.fragment = subscriptionDetailsFragment0;
    }

    @Override
    public final Object invoke(Object object0) {
        SubscriptionDetailsFragment subscriptionDetailsFragment0 = this.fragment;
        switch(this.kind) {
            case 0: {
                LifecycleCallbackHandle lifecycleCallbackHandle0 = (LifecycleCallbackHandle)object0;
                // Tracking passes an empty parameter map, and complete is called only after
                // tracking returns.
                subscriptionDetailsFragment0.getAnalytics().tracker.trackScreen(PaymentAnalyticsScreen.SubscriptionDetailsScreen, java.util.Collections.emptyMap());
                lifecycleCallbackHandle0.complete();
                return Unit.INSTANCE;
            }
            case 1: {
                SubscriptionDetailsState state = (SubscriptionDetailsState)object0;
                // The loader is hidden before the null check, so a null state still removes it
                // while leaving the rest of the screen unchanged.
                subscriptionDetailsFragment0.getBinding().loaderLayout.getRoot().setVisibility(View.GONE);
                if(state == null) {
                    return Unit.INSTANCE;
                }
                SubscriptionDetails subscriptionDetails0 = state.getInfo().getSubscriptionDetails();
                FmtSubscriptionDetailsBinding subscriptionDetailsBinding0 = subscriptionDetailsFragment0.getBinding();
                subscriptionDetailsBinding0.errorLayout.hide();
                ImageView imageView = subscriptionDetailsBinding0.image;
                // The horizontal poster is preferred and the logo URL is the fallback; Glide shows
                // the horizontal placeholder while the image loads.
                String imageUrl = subscriptionDetails0.getHorizontalPoster() != null ? subscriptionDetails0.getHorizontalPoster() : subscriptionDetails0.getLogoUrl();
                Glide.with(imageView).load(imageUrl).placeholder(com.zenrorio.tricoloronline.mobile.R.drawable.v_placeholder_horizontal).into(imageView);
                subscriptionDetailsBinding0.name.setText(subscriptionDetails0.getName());
                TextView descriptionView = subscriptionDetailsBinding0.description;
                // The full description wins over the short one and is parsed as legacy-mode HTML;
                // when both are missing, the text is cleared.
                String description = subscriptionDetails0.getFullDescription() != null ? subscriptionDetails0.getFullDescription() : subscriptionDetails0.getShortDescription();
                descriptionView.setText(description != null ? HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY) : null);
                // LinkMovementMethod makes links in the parsed HTML respond to taps.
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                // The additional parameters go to the adapter returned by getOffersAdapter, and
                // the whole list is redrawn; the list must not be null, since isEmpty is called on
                // it below.
                ParamsAdapter itemsAdapter = subscriptionDetailsFragment0.getOffersAdapter();
                List list0 = subscriptionDetails0.getAdditionalParams();
                itemsAdapter.setItems(list0);
                itemsAdapter.notifyDataSetChanged();
                // The parameters' toggle shows when there are parameters; their expanded state is
                // the view model's additionalParamsState.
                subscriptionDetailsBinding0.additionalParamButton.setVisibility((list0.isEmpty() ? View.GONE : View.VISIBLE));
                // z3 marks a Blocked subscription and z4 whether any offer exists; together they
                // drive the button tint and the status label.
                boolean z3 = subscriptionDetails0.getCode() == SubscriptionCode.Blocked;
                boolean z4 = !subscriptionDetails0.getOffers().isEmpty();
                // The action button is looked up by id under the binding root. A Blocked
                // subscription tints it with lighten8 and every other code with the primary
                // accent, each passed to resolveColorRes as a theme attribute plus a colour
                // resource.
                View actionButton = subscriptionDetailsBinding0.getRoot().findViewById(com.zenrorio.tricoloronline.mobile.R.id.contentButton);
                ColorStateList tint;
                if(z3) {
                    Context context0 = actionButton.getContext();
                    tint = ContextCompat.getColorStateList(context0, Coroutines.INSTANCE.resolveColorRes(context0, com.zenrorio.tricoloronline.mobile.R.attr.colorLighten8, com.zenrorio.tricoloronline.mobile.R.color.lighten8));
                }
                else {
                    Context context0 = actionButton.getContext();
                    tint = ContextCompat.getColorStateList(context0, Coroutines.INSTANCE.resolveColorRes(context0, com.zenrorio.tricoloronline.mobile.R.attr.colorAccentPrimary, com.zenrorio.tricoloronline.mobile.R.color.accentPrimary));
                }
                // Without a background drawable, no tint is applied.
                if(actionButton.getBackground() != null) {
                    actionButton.getBackground().setTintList(tint);
                }
                // The action button opens the subscription's contents (ScreenActionFunction 3).
                actionButton.setOnClickListener(v -> subscriptionDetailsFragment0.openContent());
                // The offer loader appears only while a subscription transaction is in progress.
                subscriptionDetailsBinding0.confirmOfferLoader.setVisibility((state.isSubscriptionTransactionInProgress() ? View.VISIBLE : View.GONE));
                boolean z5 = state.isSubscriptionTransactionInProgress();
                TextView statusLabel = subscriptionDetailsBinding0.statusCode;
                // The status label shows only when no transaction is in progress and there are no
                // offers; for example, an Active subscription with one offer hides it.
                boolean z6 = !z5 && !z4;
                statusLabel.setVisibility((z6 ? View.VISIBLE : View.GONE));
                if(z6) {
                    SubscriptionCode subscriptionCode1 = subscriptionDetails0.getCode();
                    SubscriptionCode subscriptionCode2 = SubscriptionCode.Active;
                    int color;
                    // Active is shown in the success colour; any other code, Blocked included,
                    // uses the error colour.
                    if(subscriptionCode1 == subscriptionCode2) {
                        Context context4 = statusLabel.getContext();
                        color = context4.getColor(Coroutines.INSTANCE.resolveColorRes(context4, com.zenrorio.tricoloronline.mobile.R.attr.colorAccentSuccess, com.zenrorio.tricoloronline.mobile.R.color.accentSuccess));
                    }
                    else {
                        Context context5 = statusLabel.getContext();
                        color = context5.getColor(Coroutines.INSTANCE.resolveColorRes(context5, com.zenrorio.tricoloronline.mobile.R.attr.colorAccentError, com.zenrorio.tricoloronline.mobile.R.color.accentError));
                    }
                    statusLabel.setTextColor(color);
                    String statusText;
                    // Active without an end date reads subscription_active; with one, the date is
                    // formatted through the active_until string, falling back to
                    // subscription_active when formatDate returns null. Every other code reads
                    // subscription_blocked.
                    if(subscriptionCode1 == subscriptionCode2) {
                        if(subscriptionDetails0.getEndDate() == null) {
                            statusText = subscriptionDetailsFragment0.getString(com.zenrorio.tricoloronline.mobile.R.string.subscription_active);
                        }
                        else {
                            String s = SubscriptionDetailsFragment.formatDate(subscriptionDetails0.getEndDate(), subscriptionDetailsFragment0.getString(com.zenrorio.tricoloronline.mobile.R.string.active_until));
                            if(s == null) {
                                s = subscriptionDetailsFragment0.getString(com.zenrorio.tricoloronline.mobile.R.string.subscription_active);
                            }
                            statusText = s;
                        }
                    }
                    else {
                        statusText = subscriptionDetailsFragment0.getString(com.zenrorio.tricoloronline.mobile.R.string.subscription_blocked);
                    }
                    statusLabel.setText(statusText);
                }
                // The card of the current period (its title and the card) shows when the state
                // asks for it; its fields are still filled, even if hidden.
                boolean showCard = state.getShouldDisplayCurrentPeriod();
                String s1 = subscriptionDetails0.getEndDate();
                List<View> cardViews = Arrays.asList(subscriptionDetailsBinding0.currentPeriodTitle, subscriptionDetailsBinding0.currentPeriod.getRoot());
                for(View cardView: cardViews) {
                    cardView.setVisibility((showCard ? View.VISIBLE : View.GONE));
                }
                // Only the first offer's price is shown; an empty offer list gives null.
                Offer paymentCard = subscriptionDetails0.getOffers().isEmpty() ? null : subscriptionDetails0.getOffers().get(0);
                // A missing offer clears the amount.
                subscriptionDetailsBinding0.currentPeriod.totalPriceText.setText(paymentCard != null ? paymentCard.getTotalPrice() + " \u20bd" : null);
                // The period text comes from the same formatDate call as the active status label
                // but has no fallback, so a null result clears it.
                subscriptionDetailsBinding0.currentPeriod.periodText.setText(SubscriptionDetailsFragment.formatDate(s1, subscriptionDetailsFragment0.getString(com.zenrorio.tricoloronline.mobile.R.string.active_until)));
                // The last three views are each shown or hidden from their own flag on the state.
                subscriptionDetailsBinding0.autoRenewalInfo.setVisibility((state.getShouldDisplayAutoRenewalInfo() ? View.VISIBLE : View.GONE));
                subscriptionDetailsBinding0.appleInfoTitle.setVisibility((state.getShouldDisplayAppleInfoTitle() ? View.VISIBLE : View.GONE));
                boolean z9 = state.getShouldDisplayCancelAutoRenewalButton();
                View manageCardView = subscriptionDetailsBinding0.cancelAutoRenewalButton;
                manageCardView.setVisibility((z9 ? View.VISIBLE : View.GONE));
                return Unit.INSTANCE;
            }
            default: {
                // Sets the dialog's positive button text to go_store and its negative button text
                // to action_cancel.
                ActionDialogSettings dialogButtons0 = (ActionDialogSettings)object0;
                dialogButtons0.setPositiveButtonText(subscriptionDetailsFragment0.getString(com.zenrorio.tricoloronline.mobile.R.string.go_store));
                dialogButtons0.setNegativeButtonText(subscriptionDetailsFragment0.getString(com.zenrorio.tricoloronline.mobile.R.string.action_cancel));
                return Unit.INSTANCE;
            }
        }
    }
}
