/*
 * A prepared-statement interface: bind values by index, step through rows, read columns, and reset
 * or clear bindings. isTrue reads column 0 as a long and treats any nonzero value as true, so 1
 * and -1 both give true.
 */
package valvovia;

public interface SqlStatement extends AutoCloseable {
    void bindBlob(int index, byte[] value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindText(int index, String value);

    void clearBindings();

    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    String getText(int index);

    boolean isNull(int index);

    void reset();

    boolean step();

    default boolean isTrue() {
        return getLong(0) != 0;
    }
}
