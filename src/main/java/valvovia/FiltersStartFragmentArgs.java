/*
 * Holds one required FiltersArguments that is read from a Bundle. fromBundle checks three things
 * in order: the key must exist, the argument type must be Parcelable or Serializable, and the
 * stored value must be non-null. It throws on the first check that fails. Equality, hashing and
 * the text form depend only on filtersArguments.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.ui.screen.filters.FiltersArguments;

import java.io.Serializable;

public final class FiltersStartFragmentArgs implements Marker10 {

    public final FiltersArguments filtersArguments;

    public FiltersStartFragmentArgs(FiltersArguments filtersArguments) {
        this.filtersArguments = filtersArguments;
    }

    public static final FiltersStartFragmentArgs fromBundle(Bundle bundle) {
        if (!StringBuilderUtils.bundleHasKey(bundle, FiltersStartFragmentArgs.class, "filtersArguments")) {
            throw new IllegalArgumentException("Required argument \"filtersArguments\" is missing and does not have an android:defaultValue");
        }
        Class cls = FiltersArguments.class;
        // The test is on the class, not the stored value, so if FiltersArguments implements
        // neither interface it fails the same way for every bundle.
        if (!Parcelable.class.isAssignableFrom(cls) && !Serializable.class.isAssignableFrom(cls)) {
            throw new UnsupportedOperationException(cls.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A key that is present but holds null passes the key check above and is rejected only
        // after this read.
        FiltersArguments filtersArguments = (FiltersArguments) bundle.get("filtersArguments");
        if (filtersArguments != null) {
            return new FiltersStartFragmentArgs(filtersArguments);
        }
        throw new IllegalArgumentException("Argument \"filtersArguments\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal when their arguments are equal. fromBundle never builds one with
        // a null argument, but the constructor does not check for null.
        return (obj instanceof FiltersStartFragmentArgs) && this.filtersArguments.equals(((FiltersStartFragmentArgs) obj).filtersArguments);
    }

    @Override
    public final int hashCode() {
        return this.filtersArguments.hashCode();
    }

    @Override
    public final String toString() {
        return "FiltersStartFragmentArgs(filtersArguments=" + this.filtersArguments + ")";
    }
}
