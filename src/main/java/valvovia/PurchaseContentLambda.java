/*
 * Provides composable content for a purchase fragment, selected by variant. Variant 0 wraps the
 * screen in the theme and builds a second instance with variant 1 as the themed body; any other
 * variant renders the payment methods list. The body collects the payment view model's
 * payment-methods state, falls back to an empty list when there is no data, and passes the list to
 * the payment-methods content along with three callbacks bound to the fragment. Both branches skip
 * their work when the composer reports that the group need not run.
 */
package valvovia;

import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchaseContentLambda implements Function2 {
    public final int variant;
    public final PurchaseFragment fragment;

    public PurchaseContentLambda(PurchaseFragment purchaseFragment, int i) {
        this.variant = i;
        this.fragment = purchaseFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PurchaseFragment purchaseFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                ComposerHandle composer = (ComposerHandle) obj;
                int intValue = (Integer) obj2;
                CallableRef[] delegatedProperties = PurchaseFragment.delegatedProperties;
                // shouldExecute decides from the low bits of the changed-flags integer whether
                // this group runs; otherwise skipGroup keeps what was composed before.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The inner lambda is variant 1, which reaches the default branch below.
                    UiUtils.withTheme(ChannelUtils.composableLambda(-1812021220, new PurchaseContentLambda(purchaseFragment, 1), composer), composer, 6);
                } else {
                    composer.skipGroup();
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposerHandle composer2 = (ComposerHandle) obj;
                int intValue = (Integer) obj2;
                CallableRef[] delegatedProperties = PurchaseFragment.delegatedProperties;
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The collected state's data is null until payment methods are available.
                    PaymentMethodsPurchaseState paymentMethodsPurchaseState = (PaymentMethodsPurchaseState) ((ContentHolder) MapUtils.collectAsState(purchaseFragment.getPaymentViewModel().paymentMethodsState, composer2).getValue()).data;
                    List paymentMethods;
                    if (paymentMethodsPurchaseState != null) {
                        paymentMethods = paymentMethodsPurchaseState.paymentMethods;
                    } else {
                        paymentMethods = null;
                    }
                    // Null data and a null list both become the shared empty list, so the content
                    // never receives null.
                    List list = paymentMethods == null ? EmptyListHolder.EMPTY : paymentMethods;
                    // callbacks are remembered and only recreated when the fragment instance changes
                    boolean h = composer2.changedInstance(purchaseFragment);
                    Object onMethodSelected = composer2.getRemembered();
                    BrandConverter brandConverter = ComposerDefaults.EMPTY;
                    // ComposerDefaults.EMPTY marks a slot that holds nothing yet. A callback is
                    // built on first composition or when the fragment instance changed, and is
                    // reused otherwise.
                    if (h || onMethodSelected == brandConverter) {
                        onMethodSelected = new PurchaseScreenAction(purchaseFragment, 4);
                        composer2.updateRemembered(onMethodSelected);
                    }
                    Function1 selectCallback = (Function1) onMethodSelected;
                    boolean h2 = composer2.changedInstance(purchaseFragment);
                    Object onPrimaryAction = composer2.getRemembered();
                    if (h2 || onPrimaryAction == brandConverter) {
                        onPrimaryAction = new PurchaseScreenCallback(purchaseFragment, 1);
                        composer2.updateRemembered(onPrimaryAction);
                    }
                    Function0 primaryCallback = (Function0) onPrimaryAction;
                    boolean h3 = composer2.changedInstance(purchaseFragment);
                    Object onSecondaryAction = composer2.getRemembered();
                    if (h3 || onSecondaryAction == brandConverter) {
                        onSecondaryAction = new PurchaseScreenCallback(purchaseFragment, 2);
                        composer2.updateRemembered(onSecondaryAction);
                    }
                    StateFactory2.paymentMethodsContent(list, selectCallback, null, primaryCallback, (Function0) onSecondaryAction, composer2, 0, 4);
                } else {
                    composer2.skipGroup();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
