/*
 * Navigation arguments carrying one non-null success message under the key "successMessage".
 * fromBundle and toBundle convert to and from a Bundle, and equality, hashing and text depend only
 * on the message.
 */
package valvovia;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class SuccessCardPaymentFragmentArgs implements NavArgs {
    public final String successMessage;

    public SuccessCardPaymentFragmentArgs(String str) {
        this.successMessage = str;
    }

    public static final SuccessCardPaymentFragmentArgs fromBundle(Bundle bundle) {
        // The key is checked first, so a missing key and a key stored with null raise
        // IllegalArgumentException with two different messages.
        if (StringBuilderUtils.bundleHasKey(bundle, SuccessCardPaymentFragmentArgs.class, "successMessage")) {
            String string = bundle.getString("successMessage");
            if (string != null) {
                return new SuccessCardPaymentFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"successMessage\" is missing and does not have an android:defaultValue");
    }

    public final Bundle toBundle() {
        Bundle result = new Bundle();
        // toBundle writes the same key that fromBundle reads, so converting out and back yields an
        // equal object.
        result.putString("successMessage", successMessage);
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SuccessCardPaymentFragmentArgs) && this.successMessage.equals(((SuccessCardPaymentFragmentArgs) obj).successMessage);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.successMessage.hashCode();
    }

    @Override
    public final String toString() {
        return "SuccessCardPaymentFragmentArgs(successMessage=" + this.successMessage + ")";
    }
}
