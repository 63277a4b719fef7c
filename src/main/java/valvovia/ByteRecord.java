/*
 * Holder whose final fields pair a name and a byte array with start and end positions stored as
 * longs.
 */
package valvovia;

public final class ByteRecord {
    public final byte[] data;
    public final long end;
    public final String name;
    public final long start;

    public ByteRecord(String str, byte[] bArr, long j, long j2) {
        this.name = str;
        this.data = bArr;
        this.start = j;
        this.end = j2;
    }
}
