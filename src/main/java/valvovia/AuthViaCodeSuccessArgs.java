/*
 * Carries the one required navigation argument, the domain name, between a Bundle and a typed
 * object: fromBundle checks that it is present and non-null before building, toBundle writes it
 * back under the same key, and equality and hashing follow the name alone.
 */
package valvovia;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Navigation arguments of AuthViaCodeSuccessFragment, as the generator writes them: the required domainName. */
public final class AuthViaCodeSuccessArgs implements NavArgs {
    public final String domainName;

    public AuthViaCodeSuccessArgs(String domainName) {
        this.domainName = domainName;
    }

    public static AuthViaCodeSuccessArgs fromBundle(Bundle bundle) {
        // The class loader is set before reading so the bundle can unmarshal its contents with
        // this app's classes.
        bundle.setClassLoader(AuthViaCodeSuccessArgs.class.getClassLoader());
        if (!bundle.containsKey("domainName")) {
            throw new IllegalArgumentException("Required argument \"domainName\" is missing and does not have an android:defaultValue");
        }
        String domainName = bundle.getString("domainName");
        // A key that is present but holds null still fails, since the field must never be null;
        // equals and hashCode rely on that.
        if (domainName == null) {
            throw new IllegalArgumentException("Argument \"domainName\" is marked as non-null but was passed a null value.");
        }
        return new AuthViaCodeSuccessArgs(domainName);
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putString("domainName", domainName);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AuthViaCodeSuccessArgs && domainName.equals(((AuthViaCodeSuccessArgs) o).domainName));
    }

    @Override
    public int hashCode() {
        return 31 + domainName.hashCode();
    }

    @Override
    public String toString() {
        return "AuthViaCodeSuccessArgs{domainName=" + domainName + "}";
    }
}
