/*
 * Navigation directions that carry one payment method type to the destination with id
 * actionToAddPaymentMethodFragment. getArguments packs that type into a fresh Bundle under the key
 * "paymentMethodType". equals, hashCode and toString all depend on that single field.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.zenrorio.network.payment.PaymentMethodType;
import com.zenrorio.tricoloronline.mobile.R;

import java.io.Serializable;

public final class ActionToAddPaymentMethodFragment implements NavDirections {

    public final PaymentMethodType paymentMethodType;

    public ActionToAddPaymentMethodFragment(PaymentMethodType paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    @Override
    public int getActionId() {
        return R.id.actionToAddPaymentMethodFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The storage form is chosen at run time from the class: Parcelable first, then
        // Serializable (every enum is Serializable). If PaymentMethodType is neither, building the
        // arguments throws instead of returning a Bundle.
        if (Parcelable.class.isAssignableFrom(PaymentMethodType.class)) {
            result.putParcelable("paymentMethodType", (Parcelable) (Object) this.paymentMethodType);
        } else if (Serializable.class.isAssignableFrom(PaymentMethodType.class)) {
            result.putSerializable("paymentMethodType", (Serializable) this.paymentMethodType);
        } else {
            throw new UnsupportedOperationException(PaymentMethodType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionToAddPaymentMethodFragment that = (ActionToAddPaymentMethodFragment) object;
        // Compared by reference with !=, not with equals.
        if (paymentMethodType != that.paymentMethodType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null paymentMethodType makes this throw NullPointerException.
        return paymentMethodType.hashCode();
    }

    @Override
    public String toString() {
        return "ActionToAddPaymentMethodFragment(paymentMethodType=" + paymentMethodType + ")";
    }
}
