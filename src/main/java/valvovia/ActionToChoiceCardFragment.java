/*
 * Navigation directions that carry one PaymentData to the destination reached by the
 * actionToChoiceCardFragment action; getArguments packs it into a Bundle under the "paymentData"
 * key, and equality, hashing and text all depend on that single value.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData;
import com.zenrorio.tricoloronline.mobile.R;

import java.io.Serializable;

public final class ActionToChoiceCardFragment implements NavDirections {
    public final PaymentData paymentData;

    public ActionToChoiceCardFragment(PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The check runs on the declared PaymentData class, not on the instance, so every call
        // takes the same branch; Parcelable wins when both interfaces apply, and if neither
        // applies an UnsupportedOperationException is thrown instead of returning a Bundle.
        if (Parcelable.class.isAssignableFrom(PaymentData.class)) {
            bundle.putParcelable("paymentData", (Parcelable) this.paymentData);
        } else if (Serializable.class.isAssignableFrom(PaymentData.class)) {
            bundle.putSerializable("paymentData", (Serializable) (Object) this.paymentData);
        } else {
            throw new UnsupportedOperationException(PaymentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.actionToChoiceCardFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToChoiceCardFragment)) {
            return false;
        }
        // Delegates to PaymentData.equals, so a null paymentData throws NullPointerException here
        // and in hashCode.
        return this.paymentData.equals(((ActionToChoiceCardFragment) obj).paymentData);
    }

    @Override
    public final int hashCode() {
        return this.paymentData.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionToChoiceCardFragment(paymentData=");
        builder.append(this.paymentData);
        builder.append(")");
        return builder.toString();
    }
}
