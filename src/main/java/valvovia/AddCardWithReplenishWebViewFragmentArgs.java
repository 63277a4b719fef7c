/*
 * Holds the one required string argument "url" for a web view screen and rebuilds it from an
 * Android Bundle, throwing IllegalArgumentException when the key is absent or its value is null.
 * Equality, hash and text form depend only on url.
 */
package valvovia;

import android.os.Bundle;

public final class AddCardWithReplenishWebViewFragmentArgs implements Marker10 {
    public final String url;

    public AddCardWithReplenishWebViewFragmentArgs(String url) {
        this.url = url;
    }

    public static final AddCardWithReplenishWebViewFragmentArgs fromBundle(Bundle bundle) {
        AddCardWithReplenishWebViewFragmentArgs args = null;
        // The key check comes first so that a missing key and a stored null give different
        // messages; getString alone returns null in both cases.
        if(!StringBuilderUtils.bundleHasKey(bundle, AddCardWithReplenishWebViewFragmentArgs.class, "url")) {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        String url = bundle.getString("url");
        if(url == null) {
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        else {
            args = new AddCardWithReplenishWebViewFragmentArgs(url);
        }
        return args;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            return other instanceof AddCardWithReplenishWebViewFragmentArgs && this.url.equals(((AddCardWithReplenishWebViewFragmentArgs)other).url) ? true : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return "AddCardWithReplenishWebViewFragmentArgs(url=" + this.url + ")";
    }
}
