/*
 * Snapshot-aware float state. Each value lives in a chain of FloatStateRecords, and reads pick the
 * record visible to the current snapshot. Writes take a writable record under Snapshots.lock and
 * then report the write. Parcelling saves only the current float.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableFloatState extends SnapshotStateObject implements Parcelable, SnapshotMutableState, StateObject, MutableFloatValue {
    public static final Parcelable.Creator<MutableFloatState> CREATOR = new ParcelableStateCreator(9);
    public FloatStateRecord state;

    public MutableFloatState(float f) {
        Snapshot snapshot = Snapshots.currentSnapshot();
        FloatStateRecord record = new FloatStateRecord(snapshot.getId(), f);
        // Outside the global snapshot, a second record with the same value is chained after the
        // first, stamped with id 1 instead of the snapshot's id.
        if (!(snapshot instanceof GlobalSnapshot)) {
            record.next = new FloatStateRecord(1L, f);
        }
        this.state = record;
    }

    @Override
    public final void setNode(StateRecord record) {
        this.state = (FloatStateRecord) record;
    }

    @Override
    public final SnapshotMutationPolicy getPolicy() {
        return MutationPolicies.STRUCTURAL;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        // Two conflicting changes merge only when both reached the same float, for example 2.5f
        // and 2.5f. Otherwise null is returned, meaning no merged record.
        if (((FloatStateRecord) current).value == ((FloatStateRecord) applied).value) {
            return current;
        }
        return null;
    }

    public final float getFloatValue() {
        return ((FloatStateRecord) Snapshots.readable(this.state, this)).value;
    }

    @Override
    public final Object getValue() {
        return getFloatValue();
    }

    @Override
    public final StateRecord getNode() {
        return this.state;
    }

    public final void setFloatValue(float f) {
        FloatStateRecord current = (FloatStateRecord) Snapshots.current(this.state);
        // Writing the value already held returns early, so no record is copied and no write is
        // reported.
        if (current.value == f) {
            return;
        }
        FloatStateRecord record = this.state;
        Snapshot snapshot = null;
        // The writable record is fetched and changed under the lock. notifyWrite runs after the
        // lock is released, using the snapshot captured inside it.
        synchronized (Snapshots.lock) {
            Snapshot currentSnapshot = Snapshots.currentSnapshot();
            FloatStateRecord writable = (FloatStateRecord) Snapshots.overwritableRecord(record, this, currentSnapshot, current);
            writable.value = f;
            snapshot = currentSnapshot;
        }
        Snapshots.notifyWrite(snapshot, this);
    }

    @Override
    public final void setValue(Object o) {
        // Accepts any Number and narrows it to float, so Integer 3 becomes 3.0f. A non-Number
        // throws ClassCastException.
        setFloatValue(((Number) o).floatValue());
    }

    @Override
    public final String toString() {
        return "MutableFloatState(value=" + ((FloatStateRecord) Snapshots.current(this.state)).value + ")@" + hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(getFloatValue());
    }
}
