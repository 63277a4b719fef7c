/*
 * Keeps a key and two conflicting values and builds the IllegalArgumentException for them;
 * duplicateKeyException only creates the exception, so the caller must throw it. The message joins
 * the fixed prefix, key=value, and key=value2, with String.valueOf turning nulls into "null".
 */
package valvovia;

public final class DuplicateKeyFactory {
    public final Object key;
    public final Object value;
    public final Object value2;

    public DuplicateKeyFactory(Object obj, Object obj2, Object obj3) {
        this.key = obj;
        this.value = obj2;
        this.value2 = obj3;
    }

    public final IllegalArgumentException duplicateKeyException() {
        Object obj = this.key;
        String valueOf = String.valueOf(obj);
        String valueOf2 = String.valueOf(this.value);
        String valueOf3 = String.valueOf(obj);
        String valueOf4 = String.valueOf(this.value2);
        String message = TextJoiner.finish(StringConcat.begin("Multiple entries with same key: ", valueOf, "=", valueOf2, " and "), valueOf3, "=", valueOf4);
        return new IllegalArgumentException(message);
    }
}
