/*
 * Describes one DRM scheme entry, made of a scheme UUID, a name, a type string and a data payload,
 * and moves it through Android Parcels. writeToParcel writes the UUID as two longs, then the name,
 * type and data. The Parcel constructor reads them back in that same order, so the two must change
 * together. Equality compares all four fields, with the data compared by content. The hash is
 * computed once and then cached.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeData implements Parcelable {
    public static final Parcelable.Creator<DrmSchemeData> CREATOR = new ParcelCreator(4);

    /**
     * Caches hashCode, with zero meaning not yet computed. An entry whose real hash is zero is
     * therefore recomputed on every call.
     */
    public int hashCache;
    public final UUID uuid;
    public final String name;
    public final String type;
    public final byte[] data;

    public DrmSchemeData(Parcel parcel) {
        // Java evaluates arguments left to right, so the first readLong gives the most significant
        // bits, matching the write order in writeToParcel.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.name = parcel.readString();
        String readString = parcel.readString();
        String str = BinarySearch.LABEL;
        this.type = readString;
        this.data = parcel.createByteArray();
    }

    /**
     * Returns true when this entry carries the wildcard UUID, so it matches any requested scheme,
     * or when its UUID equals the requested one.
     */
    public final boolean matches(UUID uuid) {
        UUID uuid2 = DrmUuids.WILDCARD;
        UUID uuid3 = this.uuid;
        return uuid2.equals(uuid3) || uuid.equals(uuid3);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof DrmSchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmSchemeData other = (DrmSchemeData) obj;
        return Objects.equals(this.name, other.name) && Objects.equals(this.type, other.type) && Objects.equals(this.uuid, other.uuid) && Arrays.equals(this.data, other.data);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i = this.hashCache;
        if (i == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String str = this.name;
            i = Arrays.hashCode(this.data) + HashUtils.hashCombineString((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.type);
            this.hashCache = i;
        }
        return i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeByteArray(this.data);
    }

    /**
     * The uuid and the type must be non-null, because getClass throws NullPointerException on
     * null. The name and the data may be null.
     */
    public DrmSchemeData(UUID uuid, String str, String str2, byte[] bArr) {
        uuid.getClass();
        this.uuid = uuid;
        this.name = str;
        str2.getClass();
        // Only this constructor normalizes the type. The Parcel constructor stores the type
        // exactly as it was read.
        this.type = TextNormalizer.normalize(str2);
        this.data = bArr;
    }
}
