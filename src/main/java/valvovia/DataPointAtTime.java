/*
 * Mutable pair of a float sample and a long timestamp, with value equality.
 */
package valvovia;

public final class DataPointAtTime {
    public float dataPoint;
    public long time;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataPointAtTime)) {
            return false;
        }
        DataPointAtTime dataPointAtTime = (DataPointAtTime) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==, which
        // keeps equals consistent with Float.hashCode.
        if (this.time == dataPointAtTime.time && Float.compare(this.dataPoint, dataPointAtTime.dataPoint) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Both fields are mutable, so changing one after the object is stored in a hash-based
     * collection changes its hash.
     */
    public final int hashCode() {
        return Float.hashCode(this.dataPoint) + (Long.hashCode(this.time) * 31);
    }

    public final String toString() {
        return "DataPointAtTime(time=" + this.time + ", dataPoint=" + this.dataPoint + ')';
    }
}
