/*
 * Holds an InsetsData in snapshot mutable state and answers each FloatRangeProvider call by
 * delegating to whatever value the state holds at that moment, so snapshot readers observe
 * replacements. The state uses structural equality, so setting an equal InsetsData does not count
 * as a change. It starts at four zeros.
 */
package valvovia;

import androidx.compose.runtime.SnapshotStateKt;

public final class InsetsHolder implements FloatRangeProvider {

    public final ParcelableMutableState valueState;

    public InsetsHolder() {
        ParcelableMutableState parcelableMutableStateM;
        parcelableMutableStateM = SnapshotStateKt.mutableStateOf(new InsetsData(0.0f, 0.0f, 0.0f, 0.0f), SnapshotStateKt.structuralEqualityPolicy());
        this.valueState = parcelableMutableStateM;
    }

    @Override // valvovia.FloatRangeProvider
    public final float getMin() {
        // The held value must implement FloatRangeProvider, or this cast throws
        // ClassCastException.
        return ((FloatRangeProvider) this.valueState.getValue()).getMin();
    }

    @Override // valvovia.FloatRangeProvider
    public final float getMinFor(DensityScope densityScope) {
        return ((FloatRangeProvider) this.valueState.getValue()).getMinFor(densityScope);
    }

    @Override // valvovia.FloatRangeProvider
    public final float getMax() {
        return ((FloatRangeProvider) this.valueState.getValue()).getMax();
    }

    @Override // valvovia.FloatRangeProvider
    public final float getMaxFor(DensityScope densityScope) {
        return ((FloatRangeProvider) this.valueState.getValue()).getMaxFor(densityScope);
    }
}
