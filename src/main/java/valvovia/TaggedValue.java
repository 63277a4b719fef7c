/*
 * Immutable holder of an int tag, a value and a ValueSource.
 */
package valvovia;

public final class TaggedValue {
    public final int tag;
    public final ValueSource unmerged;
    public final Object value;

    /**
     * The constructor takes the value before the source.
     */
    public TaggedValue(int i, Object obj, ValueSource valueSource) {
        this.tag = i;
        this.value = obj;
        this.unmerged = valueSource;
    }
}
