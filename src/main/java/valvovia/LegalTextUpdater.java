/*
 * Runs one of two jobs on a target, chosen by type. With type 1, updateLegalText fills the legal
 * text view of a subscriptions fragment. With type 0, resetItems resets the checked items of a
 * filter state holder. Any other type makes the method do nothing. The target must be the class
 * that type expects, or the cast throws ClassCastException.
 */
package valvovia;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlin.collections.ArraysKt;

public final class LegalTextUpdater extends UpdateTask {
    public final int type;
    public final Object target;

    public LegalTextUpdater(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void updateLegalText() {
        switch (this.type) {
            case 1:
                {
                    SubscriptionsContentFragment subscriptionsContentFragment = (SubscriptionsContentFragment) this.target;
                    AddonsAdapter addonsAdapter = subscriptionsContentFragment.addonsAdapter;
                    ViewModelFactory viewModelFactory = SubscriptionsContentFragment.FACTORY;
                    // Ordinal 0 uses remote-config text, and ordinal 1 builds the text and links
                    // locally. Any other ordinal throws NoWhenBranchMatchedException.
                    int ordinal = ((EpgRepository) subscriptionsContentFragment.paymentMethodSource.getValue()).getState().ordinal();
                    String noCampaignId = null;
                    if (ordinal != 0) {
                        int promo = 1;
                        if (ordinal == 1) {
                            Offer selectedOffer = addonsAdapter.getSelectedOffer();
                            // withPromo is 1 only when an offer is selected and its campaign type
                            // is TryAndBuy. With no selected offer the comparison sees null, so
                            // the result is 0.
                            int withPromo = (selectedOffer != null ? selectedOffer.findCampaignType() : null) != CampaignType.TryAndBuy ? 0 : promo;
                            String string = subscriptionsContentFragment.getString(R.string.subscription_agree_txt);
                            String string2 = subscriptionsContentFragment.getString(R.string.user_agreement);
                            String string3 = subscriptionsContentFragment.getString(R.string.msg_privacy_policy2);
                            String string4 = subscriptionsContentFragment.getString(R.string.and);
                            String string5 = subscriptionsContentFragment.getString(R.string.promo_rule);
                            // With the promo the text reads: agree, agreement, a comma, privacy,
                            // and, promo rule. Without it the promo rule part is left out, and the
                            // privacy string is joined after the and word through appendTwo with a
                            // single space.
                            String strJoin = withPromo != 0 ? string + " " + string2 + ", " + string3 + " " + string4 + " " + string5
                                    : StringBuilderUtils.appendTwo(string + " " + string2 + " " + string4, " ", string3);
                            String campaignId = selectedOffer != null ? selectedOffer.campaignId : noCampaignId;
                            // Each span pairs a visible substring with its click handler. The
                            // agreement uses handler 4 and the privacy policy uses handler 3. The
                            // promo rule uses a LinkAction carrying the selected offer's campaign
                            // id, which is null when no offer is selected.
                            SpannedText[] spannedTexts = new SpannedText[3];
                            LinkSpan privacyLink = new LinkSpan(new ActionHandler3(subscriptionsContentFragment, 3));
                            LinkSpan promoLink = new LinkSpan(new LinkAction(25, subscriptionsContentFragment, campaignId));
                            LinkSpan agreementLink = new LinkSpan(new ActionHandler3(subscriptionsContentFragment, 4));
                            TextView textView = subscriptionsContentFragment.getBinding().legalText;
                            spannedTexts[0] = new SpannedText(string2, agreementLink);
                            spannedTexts[1] = new SpannedText(string3, privacyLink);
                            spannedTexts[2] = new SpannedText(string5, promoLink);
                            textView.setText(UiHelpers.highlightSubstrings(strJoin, ArraysKt.asList(spannedTexts)));
                            // LinkMovementMethod is needed for the clickable spans to receive
                            // taps.
                            subscriptionsContentFragment.getBinding().legalText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        Offer selectedOffer = addonsAdapter.getSelectedOffer();
                        CampaignType campaignType = selectedOffer != null ? selectedOffer.findCampaignType() : null;
                        Lazy viewModelLazy = subscriptionsContentFragment.viewModel;
                        // A null config value keeps this default, so setLegalText is never handed
                        // null text.
                        String legalText = "";
                        String configText;
                        // Any non-null campaign type picks the promo key, not only TryAndBuy. Only
                        // a missing offer or a null campaign type picks the no-promo key.
                        if (campaignType != null) {
                            configText = ((SubscriptionsViewModel) viewModelLazy.getValue()).remoteConfig.getString("legalPromoSVODsbp");
                            if (configText != null) {
                                legalText = configText;
                            }
                        } else {
                            configText = ((SubscriptionsViewModel) viewModelLazy.getValue()).remoteConfig.getString("legalNoPromoSVODsbp");
                            if (configText != null) {
                                legalText = configText;
                            }
                        }
                        TextViewUtils.setLegalText(subscriptionsContentFragment.getBinding().legalText, selectedOffer != null ? selectedOffer.campaignId : noCampaignId, legalText);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void resetItems() {
        switch (this.type) {
            case 0:
                // Only checked items are reset; unchecked ones are left as they are.
                for (FilterItem filterItem : (ArrayList<FilterItem>) ((FiltersUiStateHolder) this.target).items) {
                    if (filterItem.isChecked()) {
                        filterItem.reset();
                    }
                }
                return;
            default:
                return;
        }
    }
}
