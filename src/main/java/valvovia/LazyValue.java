package valvovia;

public final class LazyValue {
    public BillingErrorMapper state;

    public final Object getValue() {
        BillingErrorMapper billingErrorMapper = this.state;
        if (billingErrorMapper instanceof PendingValue) {
            Object invoke = ((PendingValue) billingErrorMapper).initializer.invoke();
            this.state = new ReadyValue(invoke);
            return invoke;
        } else if (billingErrorMapper instanceof ReadyValue) {
            return ((ReadyValue) billingErrorMapper).value;
        } else {
            Assertions2.unreachable();
            return null;
        }
    }
}
