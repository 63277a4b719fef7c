/*
 * Navigation argument holder for one required Entity. The entity is read from a Bundle under the
 * key "entity", and equality, hashing and text are based on it alone.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity;

import java.io.Serializable;

public final class CatchUpDetailsFragmentArgs implements Marker10 {
    public final Entity entity;

    public CatchUpDetailsFragmentArgs(Entity entity) {
        this.entity = entity;
    }

    /**
     * Can fail in three ways: a bundle without the key throws IllegalArgumentException, an Entity
     * type that is neither Parcelable nor Serializable throws UnsupportedOperationException, and a
     * null stored value throws IllegalArgumentException. A returned instance therefore always
     * holds a non-null entity.
     */
    public static final CatchUpDetailsFragmentArgs fromBundle(Bundle bundle) {
        if (!StringBuilderUtils.bundleHasKey(bundle, CatchUpDetailsFragmentArgs.class, "entity")) {
            throw new IllegalArgumentException("Required argument \"entity\" is missing and does not have an android:defaultValue");
        }
        // This check is on the Entity class itself, not on the stored value. It must pass before
        // the value is read and cast.
        if (Parcelable.class.isAssignableFrom(Entity.class) || Serializable.class.isAssignableFrom(Entity.class)) {
            Entity entity = (Entity) bundle.get("entity");
            if (entity != null) {
                return new CatchUpDetailsFragmentArgs(entity);
            } else {
                throw new IllegalArgumentException("Argument \"entity\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new UnsupportedOperationException(Entity.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatchUpDetailsFragmentArgs)) {
            return false;
        }
        CatchUpDetailsFragmentArgs catchUpDetailsFragmentArgs = (CatchUpDetailsFragmentArgs) obj;
        // obj is already known to be a CatchUpDetailsFragmentArgs, so equality rests entirely on
        // Entity.equals, which matches hashCode below.
        return this.entity.equals(catchUpDetailsFragmentArgs.entity);
    }

    public final int hashCode() {
        return this.entity.hashCode();
    }

    public final String toString() {
        return "CatchUpDetailsFragmentArgs(entity=" + this.entity + ')';
    }
}
