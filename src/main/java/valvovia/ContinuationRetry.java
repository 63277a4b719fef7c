/*
 * Holds the resume state for PaymentMethodService.disablePaymentMethod: the latest result, a label
 * and the owning service.
 */
package valvovia;

public final class ContinuationRetry extends qy1 {
    public int label;
    public final /* synthetic */ PaymentMethodService owner;
    public Object result;

    public ContinuationRetry(PaymentMethodService paymentMethodService, qy1 continuation) {
        super(continuation);
        this.owner = paymentMethodService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.disablePaymentMethod(null, null, null, this);
    }
}
