/*
 * Immutable page descriptor of offset, count and limit that can travel through
 * kotlinx.serialization and through Android Parcels. The four-argument constructor is the
 * deserialization path and checks a bitmask of seen fields, while the three-argument one is for
 * direct construction. writeToParcel writes offset, count and limit in that order, and any reader
 * must take them back in the same order.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@SerializableMarker
public final class Pagination implements Parcelable {
    public static final SerializerHolder Companion = new SerializerHolder();
    /**
     * Rebuilds instances from a Parcel; its reads must mirror the field order in writeToParcel.
     */
    public static final Parcelable.Creator<Pagination> CREATOR = new MultiParcelableCreator(7);
    public final int count;
    public final int limit;
    public final int offset;

    public Pagination(int seenFields, int offset, int count, int limit) {
        // All three low bits must be set. For example, seenFields 7 (binary 111) passes, while 5
        // (binary 101) lacks bit 1 and triggers the missing-field exception.
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, PaginationSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.offset = offset;
        this.count = count;
        this.limit = limit;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pagination)) {
            return false;
        }
        Pagination pagination = (Pagination) obj;
        if (this.offset != pagination.offset) {
            return false;
        }
        if (this.count != pagination.count) {
            return false;
        }
        return this.limit == pagination.limit;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based combination in field order. For example, offset 0, count 10 and limit
        // 20 give (0*31+10)*31+20 = 330.
        return Integer.hashCode(this.limit) + (Integer.hashCode(this.offset) * 31 + Integer.hashCode(this.count)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Pagination(offset=").append(this.offset).append(", count=").append(this.count).append(", limit=").append(this.limit).append(")").toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Throws NullPointerException on a null parcel before anything is written.
        parcel.getClass();
        parcel.writeInt(this.offset);
        parcel.writeInt(this.count);
        parcel.writeInt(this.limit);
    }

    public Pagination(int offset, int count, int limit) {
        this.offset = offset;
        this.count = count;
        this.limit = limit;
    }
}
