/*
 * Parcelable value object wrapping a single float balance. writeToParcel writes that float, and
 * CREATOR reads it back.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserBalance implements Parcelable {

    public static final Parcelable.Creator<UserBalance> CREATOR = new Parcelable.Creator<UserBalance>() {
        @Override
        public UserBalance createFromParcel(Parcel parcel) {
            // Reads exactly the one float that writeToParcel writes; both sides must keep the same
            // count and order.
            return new UserBalance(parcel.readFloat());
        }

        @Override
        public UserBalance[] newArray(int size) {
            return new UserBalance[size];
        }
    };
    public final float value;

    public UserBalance(float f) {
        this.value = f;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserBalance)) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which matches Float.hashCode.
        return Float.compare(this.value, ((UserBalance) obj).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "UserBalance(value=" + this.value + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.value);
    }
}
