/*
 * ConstantValue subclass that holds a single immutable long.
 */
package valvovia;

public final class DurationValue extends ConstantValue {
    public final long value;

    public DurationValue(long value) {
        this.value = value;
    }
}
