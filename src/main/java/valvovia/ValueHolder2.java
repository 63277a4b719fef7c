/*
 * Result subtype carrying one StoredValue, fixed at construction.
 */
package valvovia;

public final class ValueHolder2 extends ErrorResult2 {

    public final StoredValue value;

    public ValueHolder2(StoredValue value) {
        this.value = value;
    }
}
