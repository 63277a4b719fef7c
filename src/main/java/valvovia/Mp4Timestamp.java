/*
 * Value holding an MP4 creation time, modification time and timescale, with equality, hashing and
 * text built from all three fields.
 */
package valvovia;

public final class Mp4Timestamp implements MetadataEntry {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long j, long j2, long j3) {
        this.creationTime = j;
        this.modificationTime = j2;
        this.timescale = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        return this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale;
    }

    @Override
    public final int hashCode() {
        long j = this.creationTime;
        long j2 = this.modificationTime;
        long j3 = this.timescale;
        // Standard 31-based fold seeded with 17 (527 is 17 times 31): ((17*31 + h(creation))*31 +
        // h(modification))*31 + h(timescale).
        return Long.hashCode(j3) + ((527 + Long.hashCode(j)) * 31 + Long.hashCode(j2)) * 31;
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }
}
