/*
 * ValueContainer that holds one ContainedValue, fixed at construction.
 */
package valvovia;

public final class ValueWrapper extends ValueContainer {
    public final ContainedValue wrapped;

    public ValueWrapper(ContainedValue wrapped) {
        this.wrapped = wrapped;
    }
}
