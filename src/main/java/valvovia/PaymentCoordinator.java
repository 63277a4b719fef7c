package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Builds a payment event from a binding, offer and payment method and sends it on the billing
 * handler's scope.
 */
public final class PaymentCoordinator {
    public final ClientConfig repository;
    public final BillingEventHandler client;
    public final FlowWrapper eventFlow;
    public final DrmManager drmManager;

    public PaymentCoordinator(ClientConfig clientConfig, BillingEventHandler billingEventHandler, DrmManager drmManager) {
        this.repository = clientConfig;
        this.client = billingEventHandler;
        this.drmManager = drmManager;
        this.eventFlow = new FlowWrapper(new SuspendTask3(new CallbackChannelFlow(new BillingEventsProducer(billingEventHandler, null), EmptyCoroutineContext.INSTANCE, -2, OverflowPolicy.SUSPEND, 0), null, 27), 12);
    }

    public final void sendPaymentEvent(BindingId bindingId, Offer offer, PaymentMethodResolver paymentMethod, String paymentAccount) {
        PaymentMethodInfo methodInfo;
        // Account and new mobile or SBP bindings carry no binding id; existing mobile and SBP
        // bindings pass their id. Any other binding type goes to throwNoWhenBranchMatched.
        if (bindingId.equals(AccountBinding.INSTANCE)) {
            PaymentMethodType type = PaymentMethodType.Account;
            methodInfo = new PaymentMethodInfo(type, null, 6);
        } else if (bindingId.equals(NewMobileBinding.INSTANCE)) {
            PaymentMethodType type = PaymentMethodType.Mobile;
            methodInfo = new PaymentMethodInfo(type, null, 4);
        } else if (bindingId.equals(NewSbpBinding.INSTANCE)) {
            PaymentMethodType type = PaymentMethodType.Sbp;
            methodInfo = new PaymentMethodInfo(type, null, 4);
        } else if (bindingId instanceof MobileBinding) {
            PaymentMethodType type = PaymentMethodType.Mobile;
            methodInfo = new PaymentMethodInfo(type, ((MobileBinding)bindingId).id, 2);
        } else {
            if (!(bindingId instanceof SbpBinding)) {
                Assertions2.throwNoWhenBranchMatched();
                return;
            }
            PaymentMethodType type = PaymentMethodType.Sbp;
            methodInfo = new PaymentMethodInfo(type, ((SbpBinding)bindingId).id, 2);
        }
        String methodCode = methodInfo.type.code;
        String accountNumber = paymentMethod.accountNumber;
        // A missing account number and description are sent as empty strings rather than null.
        String payerAccount = accountNumber == null ? "" : accountNumber;
        String offerId = offer.offerId;
        double totalPrice = offer.totalPrice;
        String contentCode = offer.contentCode;
        String contentName = offer.contentName;
        String contentId = offer.contentId;
        String purchaseType = offer.purchaseType;
        // Purchase type goes into the item only for non-subscription offers; subscriptions send
        // null.
        String itemPurchaseType = !OfferExtensions.isSubscription(offer) ? purchaseType : null;
        // The payload always holds exactly one item, built from this offer.
        ArrayList items = ListUtils2.arrayListOf(new PurchaseItem[]{new PurchaseItem(contentCode, contentName, offerId, totalPrice, itemPurchaseType, contentId)});
        String description = paymentMethod.description;
        String payerDescription = description == null ? "" : description;
        PaymentEventPayload payload = new PaymentEventPayload(methodCode, methodInfo.bindingId, methodInfo.bound, payerAccount, items, payerDescription);
        String eventContentName = offer.contentName;
        boolean subscription = OfferExtensions.isSubscription(offer);
        // The maximum supported DRM robustness, read at send time, travels with the event.
        String robustness = DrmManager.getMaxSupportedRobustness();
        BillingEventHandler handler = this.client;
        // Sending runs as a task launched on the handler's scope.
        UiUtils.launch(handler.scope, null, null, new SendPaymentEventTask(handler, payload, robustness, paymentAccount, eventContentName, subscription, null), 3);
    }
}
