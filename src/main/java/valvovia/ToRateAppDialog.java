/*
 * Navigation directions to the rate-app dialog that carry one RateAppOpenCode argument.
 * getArguments puts the code into a new Bundle under "rateAppOpenCode", as a Parcelable when the
 * type implements Parcelable and otherwise as a Serializable, and throws
 * UnsupportedOperationException when it is neither. The action id is to_rate_app_dialog, and
 * equality, hashing and the string form all follow the carried code.
 */
package valvovia;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import android.os.Parcelable;

import com.zenrorio.phoenix.util.statistics.rateapp.RateAppOpenCode;
import com.zenrorio.tricoloronline.mobile.R;

import java.io.Serializable;

public final class ToRateAppDialog implements NavDirections {
    public final RateAppOpenCode rateAppOpenCode;

    public ToRateAppDialog(RateAppOpenCode rateAppOpenCode) {
        this.rateAppOpenCode = rateAppOpenCode;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The check is made on the declared class, not the value, so every instance takes the same
        // branch, a null code included.
        boolean assignableFrom = Parcelable.class.isAssignableFrom(RateAppOpenCode.class);
        RateAppOpenCode rateAppOpenCode = this.rateAppOpenCode;
        if (assignableFrom) {
            bundle.putParcelable("rateAppOpenCode", (Parcelable) (Object) rateAppOpenCode);
            return bundle;
        }
        // Enums are Serializable, so an enum code that is not Parcelable is stored here.
        if (Serializable.class.isAssignableFrom(RateAppOpenCode.class)) {
            bundle.putSerializable("rateAppOpenCode", rateAppOpenCode);
            return bundle;
        }
        throw new UnsupportedOperationException(RateAppOpenCode.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
    }

    @Override
    public int getActionId() {
        return R.id.to_rate_app_dialog;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ToRateAppDialog) {
                ToRateAppDialog o = (ToRateAppDialog) other;
                // Codes are compared with ==, so two distinct code objects make the directions
                // unequal even if they are equal by equals.
                if (rateAppOpenCode == o.rateAppOpenCode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashing dereferences the code, so a null code throws a NullPointerException here.
        return rateAppOpenCode.hashCode();
    }

    public String toString() {
        return "ToRateAppDialog(rateAppOpenCode=" + this.rateAppOpenCode + ")";
    }
}
