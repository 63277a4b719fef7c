/*
 * Moves the one navigation argument, startType, into and out of a Bundle under the key
 * "startType". fromBundle rejects a bundle that lacks the key or holds null under it.
 */
package valvovia;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Navigation arguments of PinCodeActivationSuccessFragment, as the generator writes them: the required startType. */
public final class PinCodeActivationSuccessFragmentArgs implements NavArgs {
    public final String startType;

    /**
     * This constructor does no null check, so toBundle can write a null that fromBundle would
     * later reject.
     */
    public PinCodeActivationSuccessFragmentArgs(String startType) {
        this.startType = startType;
    }

    public static PinCodeActivationSuccessFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(PinCodeActivationSuccessFragmentArgs.class.getClassLoader());
        // The key check comes before the read so that an absent key and a stored null get separate
        // messages.
        if (!bundle.containsKey("startType")) {
            throw new IllegalArgumentException("Required argument \"startType\" is missing and does not have an android:defaultValue");
        }
        String startType = bundle.getString("startType");
        if (startType == null) {
            throw new IllegalArgumentException("Argument \"startType\" is marked as non-null but was passed a null value.");
        }
        return new PinCodeActivationSuccessFragmentArgs(startType);
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putString("startType", startType);
        return result;
    }
}
