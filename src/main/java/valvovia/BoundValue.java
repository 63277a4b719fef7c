/*
 * Wraps a single ValueItem so it can be used wherever ItemData is expected.
 */
package valvovia;

public final class BoundValue extends ItemData {
    public final ValueItem payload;

    public BoundValue(ValueItem valueItem) {
        this.payload = valueItem;
    }
}
