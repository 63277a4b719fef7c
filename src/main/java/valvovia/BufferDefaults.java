/*
 * Supplies a fixed buffer size of 512 bytes.
 */
package valvovia;

public abstract class BufferDefaults {
    public static int getBufferSize() {
        return 512;
    }
}
