/*
 * Compose state for a toggle: the checked state starts from the constructor argument and the
 * pressed state starts false.
 */
package valvovia;

import androidx.compose.runtime.SnapshotStateKt;

public final class ToggleState implements StateHolder {
    public final ParcelableMutableState checkedState;
    public final ParcelableMutableState pressedState;

    public ToggleState(boolean z) {
        // Structural equality means writing an equal value does not invalidate readers.
        this.checkedState = SnapshotStateKt.mutableStateOf(z, SnapshotStateKt.structuralEqualityPolicy());
        this.pressedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
