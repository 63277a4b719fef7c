/*
 * Bundle argument type for one class that must implement Parcelable or Serializable. The
 * constructor rejects any other class, put stores a value with the matching Bundle method, and get
 * reads it back untyped. Equality and hashing go only by the wrapped class, and default values are
 * refused.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableOrSerializableType extends TypeWrapper {
    public final Class valueType;

    public ParcelableOrSerializableType(final Class type) {
        super(true);
        // The check runs once at construction, so put can rely on the class being one of the two
        // kinds.
        if (!Parcelable.class.isAssignableFrom(type) && !Serializable.class.isAssignableFrom(type)) {
            Requirements.fail(type, " does not implement Parcelable or Serializable.");
            throw null;
        }
        this.valueType = type;
    }

    @Override
    public final Object get(final Bundle bundle, final String key) {
        return bundle.get(key);
    }

    @Override
    public final String getName() {
        return this.valueType.getName();
    }

    @Override
    public final Object getDefaultValue(final String s) {
        throw new UnsupportedOperationException("Parcelables don't support default values.");
    }

    @Override
    public final void put(final Bundle bundle, final String key, final Object value) {
        // The cast throws ClassCastException for a non-null value of another class. Null passes
        // the cast and is stored through putParcelable.
        this.valueType.cast(value);
        // A value that implements both interfaces is stored as Parcelable.
        if (value != null && !(value instanceof Parcelable)) {
            if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        else {
            bundle.putParcelable(key, (Parcelable)value);
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes rather than using instanceof.
        if (o == null || !ParcelableOrSerializableType.class.equals(o.getClass())) {
            return false;
        }
        final ParcelableOrSerializableType that = (ParcelableOrSerializableType)o;
        return this.valueType.equals(that.valueType);
    }

    @Override
    public final int hashCode() {
        // Uses only the wrapped class, so it agrees with equals.
        return this.valueType.hashCode();
    }
}
