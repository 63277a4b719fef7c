/*
 * Holds two navigation arguments, a pin code and a flow flag, with value semantics. The fromBundle
 * method first requires pinCode to be present and non-null, then requires isNotSettingsFlowGraph
 * to be present. Each failure throws an IllegalArgumentException that names the argument. The
 * equals, hashCode and toString methods all use both fields, so two instances built from the same
 * bundle compare equal.
 */
package valvovia;

import android.os.Bundle;

public final class ParentInstallRepeatPinFragmentArgs implements Marker10 {

    public final String pinCode;
    public final boolean isNotSettingsFlowGraph;

    public ParentInstallRepeatPinFragmentArgs(String str, boolean z) {
        this.pinCode = str;
        this.isNotSettingsFlowGraph = z;
    }

    public static final ParentInstallRepeatPinFragmentArgs fromBundle(Bundle bundle) {
        // Neither argument has a default. A bundle missing both reports pinCode, because pinCode
        // is checked first.
        if (!StringBuilderUtils.bundleHasKey(bundle, ParentInstallRepeatPinFragmentArgs.class, "pinCode")) {
            throw new IllegalArgumentException("Required argument \"pinCode\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("pinCode");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"pinCode\" is marked as non-null but was passed a null value.");
        }
        // The containsKey check is needed because getBoolean returns false for a missing key,
        // which could not be told apart from a real false.
        if (bundle.containsKey("isNotSettingsFlowGraph")) {
            return new ParentInstallRepeatPinFragmentArgs(string, bundle.getBoolean("isNotSettingsFlowGraph"));
        }
        throw new IllegalArgumentException("Required argument \"isNotSettingsFlowGraph\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParentInstallRepeatPinFragmentArgs)) {
            return false;
        }
        ParentInstallRepeatPinFragmentArgs parentInstallRepeatPinFragmentArgs = (ParentInstallRepeatPinFragmentArgs) obj;
        return this.pinCode.equals(parentInstallRepeatPinFragmentArgs.pinCode) && this.isNotSettingsFlowGraph == parentInstallRepeatPinFragmentArgs.isNotSettingsFlowGraph;
    }

    @Override
    public final int hashCode() {
        // Example: pinCode "a" (hash 97) with true gives 97 × 31 + 1231 = 4238, and with false
        // gives 97 × 31 + 1237 = 4244.
        return Boolean.hashCode(this.isNotSettingsFlowGraph) + (this.pinCode.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ParentInstallRepeatPinFragmentArgs(pinCode=" + this.pinCode + ", isNotSettingsFlowGraph=" + this.isNotSettingsFlowGraph + ")";
    }
}
