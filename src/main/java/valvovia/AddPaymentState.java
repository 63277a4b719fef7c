/*
 * Immutable value holding the text bundle, screen resources and a URL-loading flag for a payment
 * screen, with value-based equality so two states built from equal parts compare and hash equal.
 */
package valvovia;

public final class AddPaymentState {

    public final PaymentTexts texts;
    public final PaymentScreenResources screenResources;
    public final boolean isUrlLoading;

    public AddPaymentState(PaymentTexts texts, PaymentScreenResources screenResources, boolean isUrlLoading) {
        this.texts = texts;
        this.screenResources = screenResources;
        this.isUrlLoading = isUrlLoading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddPaymentState)) {
            return false;
        }
        AddPaymentState addPaymentMethodState = (AddPaymentState) obj;
        // Both texts and screenResources are dereferenced here and in hashCode, so they must be
        // non-null; the flag is compared by value.
        return this.texts.equals(addPaymentMethodState.texts) && this.screenResources.equals(addPaymentMethodState.screenResources) && this.isUrlLoading == addPaymentMethodState.isUrlLoading;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier scheme: (texts.hashCode() * 31 +
        // screenResources.hashCode()) * 31 + Boolean.hashCode(isUrlLoading).
        return Boolean.hashCode(this.isUrlLoading) + ((this.screenResources.hashCode() + (this.texts.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AddPaymentMethodState(texts=");
        builder.append(this.texts);
        builder.append(", screenResources=");
        builder.append(this.screenResources);
        builder.append(", isUrlLoading=");
        return builder.append(this.isUrlLoading).append(")").toString();
    }
}
