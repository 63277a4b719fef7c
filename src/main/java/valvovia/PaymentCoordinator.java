/*
 * Turns a chosen payment binding, an offer and a payment method into an order payload and launches
 * the send on the BillingEventHandler's scope. The constructor also derives eventFlow from the
 * same handler, so callers can observe purchase results there. sendPaymentEvent returns as soon as
 * the coroutine is launched, without waiting for the send.
 */
package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;

import com.zenrorio.tvod.model.OrderItem;
import com.zenrorio.tvod.model.SendOrder;

import java.util.ArrayList;

import com.zenrorio.phoenix.core.model.ui.cardpurchase.CardOrSbpPurchaseResult;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PaymentCoordinator {
    public final ClientConfig repository;
    public final BillingEventHandler client;
    public final Flow<CardOrSbpPurchaseResult> eventFlow;
    public final DrmManager drmManager;

    public PaymentCoordinator(ClientConfig clientConfig, BillingEventHandler billingEventHandler, DrmManager drmManager) {
        this.repository = clientConfig;
        this.client = billingEventHandler;
        this.drmManager = drmManager;
        this.eventFlow = BillingRequestsKt.paymentEvents(billingEventHandler);
    }

    public final void sendPaymentEvent(BindingId bindingId, Offer offer, PaymentMethodResolver paymentMethod, String paymentAccount) {
        PaymentMethodInfo methodInfo;
        // Account and new card or SBP bindings carry no binding id (a new one is bound while
        // paying); bound cards and SBP methods pass their id.
        if (bindingId.equals(PersonalAccount.INSTANCE)) {
            methodInfo = new PaymentMethodInfo("ACCOUNT", null, false);
        } else if (bindingId.equals(BankCardIdAlt.INSTANCE)) {
            methodInfo = new PaymentMethodInfo(com.zenrorio.network.payment.PaymentMethodType.BankCard.getSerialName(), null, true);
        } else if (bindingId.equals(SbpIdAlt.INSTANCE)) {
            methodInfo = new PaymentMethodInfo(com.zenrorio.network.payment.PaymentMethodType.Sbp.getSerialName(), null, true);
        } else if (bindingId instanceof BankCardId) {
            methodInfo = new PaymentMethodInfo(com.zenrorio.network.payment.PaymentMethodType.BankCard.getSerialName(), ((BankCardId)bindingId).getId(), false);
        } else {
            if (!(bindingId instanceof SbpId)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            methodInfo = new PaymentMethodInfo(com.zenrorio.network.payment.PaymentMethodType.Sbp.getSerialName(), ((SbpId)bindingId).bindingId, false);
        }
        String methodCode = methodInfo.code;
        String accountNumber = paymentMethod.accountNumber;
        // A missing account number or description is sent as an empty string, not null.
        String payerAccount = accountNumber == null ? "" : accountNumber;
        String offerId = offer.getId();
        double totalPrice = offer.getTotalPrice();
        String contentCode = offer.getContentCode();
        String contentName = offer.getContentName();
        String contentId = offer.getContentId();
        String purchaseType = offer.getPurchaseType();
        // For SVOD offers the item's purchase type is sent as null; other offers keep their
        // purchase type.
        String itemPurchaseType = !"SVOD".equals(offer.getMonetizationModelDescription()) ? purchaseType : null;
        // The order holds exactly one item, describing this offer.
        ArrayList<OrderItem> items = new ArrayList<>(java.util.List.of(new OrderItem(contentCode, contentName, offerId, totalPrice, itemPurchaseType, contentId)));
        String description = paymentMethod.description;
        String payerDescription = description == null ? "" : description;
        // The payment event is the Esb's order message (sendOrder), from the app's platform.
        SendOrder.AppSendOrder payload = new SendOrder.AppSendOrder(methodCode, methodInfo.bindingId, methodInfo.bound, null, payerDescription, items, payerAccount, this.repository.clientId, "sendOrder", -1);
        String eventContentName = offer.getContentName();
        // The same SVOD check marks the event as a subscription.
        boolean subscription = "SVOD".equals(offer.getMonetizationModelDescription());
        // The robustness from DrmManager.getMaxSupportedRobustness is passed along with the
        // payload.
        String robustness = DrmManager.getMaxSupportedRobustness();
        BillingEventHandler handler = this.client;
        // Launched with CoroutineStart.DEFAULT and an empty context on the handler's scope;
        // nothing from the send is returned to this caller.
        BuildersKt.launch(handler.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, BillingRequestsKt.sendPaymentEvent(handler, payload, robustness, paymentAccount, eventContentName, subscription));
    }
}
