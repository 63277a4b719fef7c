/*
 * Snapshot-aware mutable state that can also be written to a Parcel. Values live in a linked chain
 * of MutableStateRecord objects starting at head, each stamped with a snapshot id. Reads resolve a
 * record through Snapshots.readable. Writes get an overwritable record under Snapshots.lock and
 * then call notifyWrite. The mutation policy decides when a write is skipped and whether a
 * conflicting change can be merged. Parceling writes the current value followed by an index for
 * the policy.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMutableState extends FlagHolder implements Parcelable, MutableStateLike {

    public static final Parcelable.Creator<ParcelableMutableState> CREATOR = new MutableStateCreator(0);
    public final MutationPolicy policy;
    public MutableStateRecord head;

    public ParcelableMutableState(Object obj, MutationPolicy policy) {
        this.policy = policy;
        StateSnapshot currentSnapshot = Snapshots.currentSnapshot();
        MutableStateRecord mutableStateRecord = new MutableStateRecord(currentSnapshot.getId(), obj);
        // Outside the global snapshot, a second record stamped with id 1 and holding the same
        // value is linked after the first one.
        if (!(currentSnapshot instanceof GlobalStateSnapshot)) {
            mutableStateRecord.next = new MutableStateRecord(1L, obj);
        }
        this.head = mutableStateRecord;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final SnapshotRecord getFirstStateRecord() {
        return this.head;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final SnapshotRecord merge(SnapshotRecord previous, SnapshotRecord current, SnapshotRecord applied) {
        MutableStateRecord previousRecord = (MutableStateRecord) previous;
        MutableStateRecord currentRecord = (MutableStateRecord) current;
        MutableStateRecord appliedRecord = (MutableStateRecord) applied;
        // Equivalent values under the policy keep the current record; otherwise the merge is refused.
        if (this.policy.equivalent(currentRecord.value, appliedRecord.value)) {
            return current;
        }
        return null;
    }

    @Override
    public final Object getValue() {
        return ((MutableStateRecord) Snapshots.readable(this.head, this)).value;
    }

    @Override
    public final void setFirstStateRecord(SnapshotRecord stateRecord) {
        this.head = (MutableStateRecord) stateRecord;
    }

    @Override
    public final void setValue(Object obj) {
        MutableStateRecord firstRecord = (MutableStateRecord) Snapshots.firstRecord(this.head);
        // A value that the policy deems equivalent to the first record's value returns early, so
        // no record changes and no write notification is sent.
        if (this.policy.equivalent(firstRecord.value, obj)) {
            return;
        }
        MutableStateRecord mutableStateRecord = this.head;
        StateSnapshot currentSnapshot;
        // The snapshot lookup and the record write both happen while Snapshots.lock is held.
        // notifyWrite then uses the snapshot captured there and runs after the lock is released.
        synchronized (Snapshots.lock) {
            currentSnapshot = Snapshots.currentSnapshot();
            MutableStateRecord mutableStateRecord2 = (MutableStateRecord) Snapshots.overwritableRecord(mutableStateRecord, this, currentSnapshot, firstRecord);
            mutableStateRecord2.value = obj;
        }
        Snapshots.notifyWrite(currentSnapshot, this);
    }

    @Override
    public final String toString() {
        MutableStateRecord mutableStateRecord = (MutableStateRecord) Snapshots.firstRecord(this.head);
        return "MutableState(value=" + mutableStateRecord.value + ")@" + hashCode();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int i) {
        // The value goes first and the policy int second, so a reader must consume them in that
        // order.
        dest.writeValue(getValue());
        // The policy is written as an index: 0, 1 or 2 for the three known policies.
        int i2;
        if (this.policy.equals(MutationPolicies.neverEqual)) {
            i2 = 0;
        } else if (this.policy.equals(MutationPolicies.structuralEquality)) {
            i2 = 1;
        } else {
            if (!this.policy.equals(ReferencePolicies.referentialEquality)) {
                // Any other policy reaches throwIllegalState, and no policy int is written.
                DispatchAdapter.throwIllegalState("Only known types of MutableState's SnapshotMutationPolicy are supported");
                return;
            }
            i2 = 2;
        }
        dest.writeInt(i2);
    }
}
