/*
 * Carries two required values, a PaymentData and a UserBalanceExtraInfo, rebuilt from an Android
 * Bundle by fromBundle, which rejects a missing key or a null value for either one. equals,
 * hashCode and toString all use both fields. Instances built directly through the constructor skip
 * those checks, and equals and hashCode would then throw on a null field.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo;
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData;

import java.io.Serializable;

public final class AddCardWithReplenishFragmentArgs implements Marker10 {

    public final PaymentData paymentData;

    public final UserBalanceExtraInfo userBalanceExtraInfo;

    public AddCardWithReplenishFragmentArgs(PaymentData paymentData, UserBalanceExtraInfo userBalanceExtraInfo) {
        this.paymentData = paymentData;
        this.userBalanceExtraInfo = userBalanceExtraInfo;
    }

    /**
     * Throws when an argument is missing, null, or of a type a
     * Bundle cannot carry.
     */
    public static AddCardWithReplenishFragmentArgs fromBundle(Bundle bundle) {
        UserBalanceExtraInfo userBalanceExtraInfo;
        PaymentData paymentData;
        // Sets the class loader the bundle uses when unparceling its values, so the app's model
        // classes can be resolved when the values are read.
        bundle.setClassLoader(AddCardWithReplenishFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("paymentData")) {
            // The check is against the declared class, not the stored value, so its outcome is
            // fixed for a given build and the exception branch runs only if PaymentData implements
            // neither interface.
            if (Parcelable.class.isAssignableFrom(PaymentData.class) || Serializable.class.isAssignableFrom(PaymentData.class)) {
                paymentData = (PaymentData) bundle.get("paymentData");
            } else {
                throw new UnsupportedOperationException(PaymentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"paymentData\" is missing and does not have an android:defaultValue");
        }
        // containsKey is true even for a key stored with a null value, so a null reaching this
        // point is rejected separately.
        if (paymentData == null) {
            throw new IllegalArgumentException("Argument \"paymentData\" is marked as non-null but was passed a null value.");
        }
        if (bundle.containsKey("userBalanceExtraInfo")) {
            if (Parcelable.class.isAssignableFrom(UserBalanceExtraInfo.class) || Serializable.class.isAssignableFrom(UserBalanceExtraInfo.class)) {
                userBalanceExtraInfo = (UserBalanceExtraInfo) bundle.get("userBalanceExtraInfo");
            } else {
                throw new UnsupportedOperationException(UserBalanceExtraInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"userBalanceExtraInfo\" is missing and does not have an android:defaultValue");
        }
        // Same rule as for paymentData: the key was present but may hold null, and only a non-null
        // value yields an instance.
        if (userBalanceExtraInfo != null) {
            return new AddCardWithReplenishFragmentArgs(paymentData, userBalanceExtraInfo);
        }
        throw new IllegalArgumentException("Argument \"userBalanceExtraInfo\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equal only to another instance of this class whose two fields are equal by their own
            // equals methods.
            return (obj instanceof AddCardWithReplenishFragmentArgs) && this.paymentData.equals(((AddCardWithReplenishFragmentArgs) obj).paymentData) && this.userBalanceExtraInfo.equals(((AddCardWithReplenishFragmentArgs) obj).userBalanceExtraInfo);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as paymentData * 31 + userBalanceExtraInfo, so hashes of 2 and 5
        // give 67, and objects that are equal always get the same hash.
        return this.userBalanceExtraInfo.hashCode() + (this.paymentData.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AddCardWithReplenishFragmentArgs(paymentData=" + this.paymentData + ", userBalanceExtraInfo=" + this.userBalanceExtraInfo + ")";
    }
}
