/*
 * ValueSource that only holds the FieldJsonTemplate given at construction.
 */
package valvovia;

public final class WrappedValue extends ValueSource {

    public final FieldJsonTemplate source;

    public WrappedValue(FieldJsonTemplate source) {
        this.source = source;
    }
}
