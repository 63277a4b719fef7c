/*
 * Parcelable value for an intro time range, compared and hashed by its start and end times.
 * writeToParcel writes startTime and then endTime as two longs, so any reader must take them back
 * in that order.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntroSegment implements Segment {

    public static final Parcelable.Creator<IntroSegment> CREATOR = new SegmentParcelCreator(3);
    public final long startTime;
    public final long endTime;

    public IntroSegment(long j, long j2) {
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public final int describeContents() {
        // Zero is the standard Parcelable result for contents that carry no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntroSegment)) {
            return false;
        }
        IntroSegment other = (IntroSegment) obj;
        // The two times are compared exactly, so segments differing by one millisecond in either
        // bound are unequal.
        if (this.startTime != other.startTime || this.endTime != other.endTime) {
            return false;
        }
        return true;
    }

    @Override
    public final long getEndTime() {
        return this.endTime;
    }

    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual 31 multiplier, so equal segments hash equally.
        // For startTime 1 and endTime 2 this gives 1 * 31 + 2 = 33.
        return Long.hashCode(this.endTime) + (Long.hashCode(this.startTime) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder("Intro(startTime=");
        s.append(this.startTime);
        s.append(", endTime=");
        s.append(this.endTime);
        s.append(")");
        return s.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // getClass acts as a null check and throws before any value is written.
        parcel.getClass();
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }
}
