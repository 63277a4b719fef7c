package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.util.statistics.rateapp.RateAppOpenCode;

import java.io.Serializable;

public final class RateAppDialogFragmentArgs implements NavigationArgs {
    public final RateAppOpenCode rateAppOpenCode;

    public RateAppDialogFragmentArgs(RateAppOpenCode rateAppOpenCode) {
        this.rateAppOpenCode = rateAppOpenCode;
    }

    /**
     * A missing key, a null value or an unsupported type is reported and yields null.
     */
    public static final RateAppDialogFragmentArgs fromBundle(Bundle bundle) {
        if (!StringBuilderUtils.bundleHasKey(bundle, RateAppDialogFragmentArgs.class, "rateAppOpenCode")) {
            ErrorReporter.report("Required argument \"rateAppOpenCode\" is missing and does not have an android:defaultValue");
            return null;
        }
        // The type must be Parcelable or Serializable to be read from the bundle.
        if (Parcelable.class.isAssignableFrom(RateAppOpenCode.class) || Serializable.class.isAssignableFrom(RateAppOpenCode.class)) {
            RateAppOpenCode rateAppOpenCode = (RateAppOpenCode) bundle.get("rateAppOpenCode");
            if (rateAppOpenCode != null) {
                return new RateAppDialogFragmentArgs(rateAppOpenCode);
            }
            ErrorReporter.report("Argument \"rateAppOpenCode\" is marked as non-null but was passed a null value.");
            return null;
        }
        ArgsErrors.unsupportedType(RateAppOpenCode.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Codes are compared by reference.
            return (obj instanceof RateAppDialogFragmentArgs) && this.rateAppOpenCode == ((RateAppDialogFragmentArgs) obj).rateAppOpenCode;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // fromBundle never builds an instance with a null code.
        return this.rateAppOpenCode.hashCode();
    }

    @Override
    public final String toString() {
        return "RateAppDialogFragmentArgs(rateAppOpenCode=" + this.rateAppOpenCode + ")";
    }
}
