/*
 * Holds the one required PaymentData argument for a fragment and rebuilds it from an Android
 * Bundle through fromBundle. Equality, hashing and the text form all come from that single field,
 * so two instances built from equal payment data compare equal.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData;

import java.io.Serializable;

public final class ChoiceCardReplenishFragmentArgs implements Marker10 {

    public final PaymentData paymentData;

    public ChoiceCardReplenishFragmentArgs(PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    /**
     * Reads the "paymentData" key and throws IllegalArgumentException when the key is absent or
     * holds null. Throws UnsupportedOperationException when PaymentData is neither Parcelable nor
     * Serializable.
     */
    public static final ChoiceCardReplenishFragmentArgs fromBundle(Bundle bundle) {
        PaymentData paymentData;
        if (!StringBuilderUtils.bundleHasKey(bundle, ChoiceCardReplenishFragmentArgs.class, "paymentData")) {
            throw new IllegalArgumentException("Required argument \"paymentData\" is missing and does not have an android:defaultValue");
        } else {
            // The check tests the class rather than the stored value, so it gives the same answer
            // on every call.
            if (Parcelable.class.isAssignableFrom(PaymentData.class) || Serializable.class.isAssignableFrom(PaymentData.class)) {
                // Bundle.get is untyped, so a value of another type stored under this key fails
                // the cast with ClassCastException.
                paymentData = (PaymentData) bundle.get("paymentData");
                if (paymentData == null) {
                    throw new IllegalArgumentException("Argument \"paymentData\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(PaymentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            return new ChoiceCardReplenishFragmentArgs(paymentData);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            // Both equals and hashCode dereference paymentData, so they need a non-null field,
            // which fromBundle ensures.
            if (!(object instanceof ChoiceCardReplenishFragmentArgs) || !this.paymentData.equals(((ChoiceCardReplenishFragmentArgs)object).paymentData)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.paymentData.hashCode();
    }

    @Override
    public final String toString() {
        return "ChoiceCardReplenishFragmentArgs(paymentData=" + this.paymentData + ")";
    }
}
