package valvovia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;
import com.zenrorio.phoenix.ui.screen.subscriptions.details.SubscriptionDetailsFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One function object whose behaviour is chosen by kind. 0 tracks the screen for a lifecycle
 * callback, 1 renders a details state, and any other value fills dialog buttons.
 */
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
                subscriptionDetailsFragment0.getAnalytics().trackScreen(ScreenId.SubscriptionDetails);
                // done is called only after the screen is tracked.
                lifecycleCallbackHandle0.done();
                return Unit.INSTANCE;
            }
            case 1: {
                SubscriptionDetailsState state = (SubscriptionDetailsState)object0;
                // The loading view is hidden before the null check, so a null state still removes
                // it.
                subscriptionDetailsFragment0.getBinding().loadingView.hide();
                if(state == null) {
                    return Unit.INSTANCE;
                }
                SubscriptionDetails subscriptionDetails0 = state.details.subscription;
                SubscriptionDetailsBinding subscriptionDetailsBinding0 = subscriptionDetailsFragment0.getBinding();
                ShapeableImageView imageView = subscriptionDetailsBinding0.image;
                String imageUrl = subscriptionDetails0.imageUrl;
                ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
                ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageView.getContext());
                requestBuilder.data = imageUrl;
                ImageOptions.target(requestBuilder, imageView);
                // The placeholder drawable stands in while the image loads.
                CommonUtils2.placeholder(requestBuilder, com.zenrorio.tricoloronline.mobile.R.drawable.v_placeholder_horizontal);
                imageLoader.enqueue(requestBuilder.build());
                subscriptionDetailsBinding0.title.setText(subscriptionDetails0.title);
                TextView descriptionView = subscriptionDetailsBinding0.description;
                ChannelFactory.setHtml(descriptionView, subscriptionDetails0.description);
                ChannelFactory.enableLinks(descriptionView);
                ItemsAdapter itemsAdapter = subscriptionDetailsFragment0.itemsAdapter;
                List list0 = subscriptionDetails0.items;
                // The list is replaced wholesale, so the whole adapter is rebound.
                itemsAdapter.items = list0;
                itemsAdapter.notifyDataSetChanged();
                ExpandState expandState = state.expandState;
                SubscriptionDetailsBinding subscriptionDetailsBinding1 = subscriptionDetailsFragment0.getBinding();
                View expandToggle = subscriptionDetailsBinding1.expandToggle;
                // expandToggle and expandArrow may be null in the binding and are checked;
                // expandableContent is used directly. Visibility 0 is VISIBLE and 8 is GONE.
                if(expandToggle != null) {
                    expandToggle.setVisibility((expandState.toggleVisible ? 0 : 8));
                }
                subscriptionDetailsBinding1.expandableContent.setVisibility((expandState.expanded ? 0 : 8));
                View expandArrow = subscriptionDetailsBinding1.expandArrow;
                if(expandArrow != null) {
                    expandArrow.setRotation(expandState.arrowState.rotation);
                }
                View expandToggle1 = subscriptionDetailsBinding1.expandToggle;
                if(expandToggle1 != null) {
                    // The listener is set again on every state.
                    expandToggle1.setOnClickListener(new ClickDispatcher(subscriptionDetailsFragment0, 4));
                }
                FullSubscriptionDetails fullSubscriptionDetails1 = state.details;
                SubscriptionDetails subscriptionDetails1 = fullSubscriptionDetails1.subscription;
                // A blocked subscription tints the action button lighten8; any other status uses
                // the primary accent. The click action captures canBuy for this state.
                boolean z3 = subscriptionDetails1.status == SubscriptionCode.Blocked;
                boolean z4 = fullSubscriptionDetails1.canBuy();
                View actionButton = subscriptionDetailsFragment0.getBinding().actionButton;
                ColorStateList tint;
                if(z3) {
                    Context context0 = actionButton.getContext();
                    tint = PermissionUtils.colorStateList(Coroutines.resolveColorRes(context0, com.zenrorio.tricoloronline.mobile.R.attr.colorLighten8, com.zenrorio.tricoloronline.mobile.R.color.lighten8), context0);
                }
                else {
                    Context context0 = actionButton.getContext();
                    tint = PermissionUtils.colorStateList(Coroutines.resolveColorRes(context0, com.zenrorio.tricoloronline.mobile.R.attr.colorAccentPrimary, com.zenrorio.tricoloronline.mobile.R.color.accentPrimary), context0);
                }
                actionButton.getBackground().setTintList(tint);
                ChannelFactory.setOnClick(actionButton, new ScreenActionFunction(3, subscriptionDetailsFragment0, subscriptionDetails1, z4));
                subscriptionDetailsFragment0.getBinding().loadingIndicator.setVisibility((state.loading ? 0 : 8));
                boolean z5 = state.loading;
                FullSubscriptionDetails fullSubscriptionDetails0 = state.details;
                TextView statusLabel = subscriptionDetailsFragment0.getBinding().status;
                // The status label shows only when not loading and the subscription cannot be
                // bought. Active gets the success color; every other status gets the error color.
                boolean z6 = !z5 && !fullSubscriptionDetails0.canBuy();
                statusLabel.setVisibility((z6 ? 0 : 8));
                if(z6) {
                    SubscriptionCode subscriptionCode1 = fullSubscriptionDetails0.subscription.status;
                    SubscriptionCode subscriptionCode2 = SubscriptionCode.Active;
                    int color;
                    if(subscriptionCode1 == subscriptionCode2) {
                        Context context4 = statusLabel.getContext();
                        color = context4.getColor(Coroutines.resolveColorRes(context4, com.zenrorio.tricoloronline.mobile.R.attr.colorAccentSuccess, com.zenrorio.tricoloronline.mobile.R.color.accentSuccess));
                    }
                    else {
                        Context context5 = statusLabel.getContext();
                        color = context5.getColor(Coroutines.resolveColorRes(context5, com.zenrorio.tricoloronline.mobile.R.attr.colorAccentError, com.zenrorio.tricoloronline.mobile.R.color.accentError));
                    }
                    statusLabel.setTextColor(color);
                    String statusText;
                    // Active with no end date shows the plain active text. With an end date it
                    // uses the active_until template, and falls back to the plain text when
                    // convertDate returns null. Any status other than Active shows the blocked
                    // text.
                    if(fullSubscriptionDetails0.subscription.status == subscriptionCode2) {
                        if(fullSubscriptionDetails0.hasNoEndDate()) {
                            statusText = subscriptionDetailsFragment0.j(com.zenrorio.tricoloronline.mobile.R.string.subscription_active);
                        }
                        else {
                            String s = SubscriptionDetailsFragment.convertDate(fullSubscriptionDetails0.subscription.endDate, subscriptionDetailsFragment0.j(com.zenrorio.tricoloronline.mobile.R.string.active_until));
                            if(s == null) {
                                s = subscriptionDetailsFragment0.j(com.zenrorio.tricoloronline.mobile.R.string.subscription_active);
                            }
                            statusText = s;
                        }
                    }
                    else {
                        statusText = subscriptionDetailsFragment0.j(com.zenrorio.tricoloronline.mobile.R.string.subscription_blocked);
                    }
                    statusLabel.setText(statusText);
                }
                boolean z7 = state.cardVisible;
                FullSubscriptionDetails fullSubscriptionDetails2 = state.details;
                PaymentCard paymentCard = fullSubscriptionDetails2.card;
                String s1 = fullSubscriptionDetails2.subscription.endDate;
                SubscriptionDetailsBinding subscriptionDetailsBinding2 = subscriptionDetailsFragment0.getBinding();
                List cardViews = ListUtils2.listOf(new View[]{subscriptionDetailsBinding2.cardTitle, (ConstraintLayout)subscriptionDetailsBinding2.card.root});
                // The card title and card are shown only when cardVisible is set and a card
                // exists. The card's fields are still filled whenever a card exists, even if
                // hidden.
                boolean showCard = z7 && paymentCard != null;
                for(View cardView: (List<View>)cardViews) {
                    cardView.setVisibility((showCard ? 0 : 8));
                }
                CardViewBinding cardBinding = subscriptionDetailsFragment0.getBinding().card;
                if(paymentCard != null) {
                    ((TextView)cardBinding.name).setText(paymentCard.title);
                    TextView amountView = (TextView)cardBinding.amount;
                    Double amount = paymentCard.amount;
                    // A null amount clears the text. The amount is narrowed from double to float
                    // before formatting.
                    amountView.setText(amount != null ? PriceFormatter.format((float)amount.doubleValue(), ((CurrencySettings)subscriptionDetailsFragment0.currencySettings.getValue()).currency) : null);
                    TextView activeUntilView = cardBinding.activeUntil;
                    String activeUntilTemplate = subscriptionDetailsFragment0.j(com.zenrorio.tricoloronline.mobile.R.string.active_until_card);
                    activeUntilView.setText(SubscriptionDetailsFragment.convertDate(s1, activeUntilTemplate));
                }
                subscriptionDetailsFragment0.getBinding().extraInfo.setVisibility((state.extraInfoVisible ? 0 : 8));
                subscriptionDetailsFragment0.getBinding().hint.setVisibility((state.hintVisible ? 0 : 8));
                boolean z9 = state.manageCardVisible;
                String s3 = state.details.subscription.endDate;
                View manageCardView = subscriptionDetailsFragment0.getBinding().manageCard;
                manageCardView.setVisibility((z9 ? 0 : 8));
                // The listener is attached only when the view is visible, and carries the
                // subscription's end date.
                if(z9) {
                    manageCardView.setOnClickListener(new DispatchingClickListener(16, subscriptionDetailsFragment0, s3));
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 lands here, so the argument must be a DialogButtons.
            default: {
                DialogButtons dialogButtons0 = (DialogButtons)object0;
                dialogButtons0.positive = subscriptionDetailsFragment0.j(com.zenrorio.tricoloronline.mobile.R.string.go_store);
                dialogButtons0.negative = subscriptionDetailsFragment0.j(com.zenrorio.tricoloronline.mobile.R.string.action_cancel);
                return Unit.INSTANCE;
            }
        }
    }
}
