/*
 * Carries the one navigation argument of the rate-app dialog, a RateAppOpenCode, and rebuilds it
 * from a Bundle.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.util.statistics.rateapp.RateAppOpenCode;

import androidx.navigation.NavArgs;

import java.io.Serializable;

public final class RateAppDialogFragmentArgs implements NavArgs {
    public final RateAppOpenCode rateAppOpenCode;

    /**
     * The constructor accepts any value; the non-null check happens only in fromBundle.
     */
    public RateAppDialogFragmentArgs(RateAppOpenCode rateAppOpenCode) {
        this.rateAppOpenCode = rateAppOpenCode;
    }

    /**
     * A missing key or a null value throws IllegalArgumentException.
     */
    public static final RateAppDialogFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before reading so that the bundle can unmarshal the app's own
        // Parcelable or Serializable class.
        bundle.setClassLoader(RateAppDialogFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("rateAppOpenCode")) {
            throw new IllegalArgumentException("Required argument \"rateAppOpenCode\" is missing and does not have an android:defaultValue");
        }
        // The argument type must be Parcelable or Serializable; otherwise
        // UnsupportedOperationException is thrown even when the key is present.
        if (Parcelable.class.isAssignableFrom(RateAppOpenCode.class) || Serializable.class.isAssignableFrom(RateAppOpenCode.class)) {
            RateAppOpenCode rateAppOpenCode = (RateAppOpenCode) bundle.get("rateAppOpenCode");
            if (rateAppOpenCode != null) {
                return new RateAppDialogFragmentArgs(rateAppOpenCode);
            }
            throw new IllegalArgumentException("Argument \"rateAppOpenCode\" is marked as non-null but was passed a null value.");
        }
        throw new UnsupportedOperationException(RateAppOpenCode.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Compares the codes by reference, not with equals.
            return (obj instanceof RateAppDialogFragmentArgs) && this.rateAppOpenCode == ((RateAppDialogFragmentArgs) obj).rateAppOpenCode;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Instances from fromBundle always hold a non-null code.
        return this.rateAppOpenCode.hashCode();
    }

    @Override
    public final String toString() {
        return "RateAppDialogFragmentArgs(rateAppOpenCode=" + this.rateAppOpenCode + ")";
    }
}
