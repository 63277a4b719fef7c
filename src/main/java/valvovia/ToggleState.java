package valvovia;

public final class ToggleState implements StateHolder {
    public final ParcelableMutableState checkedState;
    public final ParcelableMutableState pressedState;

    /**
     * Checked starts at the given value; pressed always starts false.
     */
    public ToggleState(boolean z) {
        this.checkedState = ListUtils.stateOf(z);
        this.pressedState = ListUtils.stateOf(Boolean.FALSE);
    }
}
