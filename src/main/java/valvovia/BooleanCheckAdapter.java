/*
 * Defers a match check: test reads the ObjectRef's value at call time, casts it to ValueItem and
 * asks the ItemOwner whether it matches at the stored index.
 */
package valvovia;

public final class BooleanCheckAdapter implements BooleanCheck {
    public final ItemOwner scheduleItemStorage;
    public final ObjectRef value;
    public final int it;

    public BooleanCheckAdapter(ItemOwner data, ObjectRef value, int i) {
        this.scheduleItemStorage = data;
        this.value = value;
        this.it = i;
    }

    @Override
    public final boolean test() {
        ValueItem item = (ValueItem) this.value.value;
        int it = this.it;
        return this.scheduleItemStorage.matchesAt(item, it);
    }
}
