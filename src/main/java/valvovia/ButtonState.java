/*
 * Immutable value that pairs an enabled flag with a button type, with equality, hashing and text
 * all built from both fields.
 */
package valvovia;

public final class ButtonState {
    public final ButtonType buttonType;
    public final boolean isEnabled;

    public ButtonState(boolean isEnabled, ButtonType buttonType) {
        this.isEnabled = isEnabled;
        this.buttonType = buttonType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ButtonState) {
                ButtonState buttonState = (ButtonState) obj;
                if (this.isEnabled != buttonState.isEnabled || this.buttonType != buttonState.buttonType) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds the type's hash to 31 times the flag's hash, where Boolean.hashCode gives 1231 for
        // true and 1237 for false. The button type must be non-null here.
        return this.buttonType.hashCode() + (Boolean.hashCode(this.isEnabled) * 31);
    }

    @Override
    public final String toString() {
        return "ButtonState(isEnabled=" + this.isEnabled + ", buttonType=" + this.buttonType + ")";
    }
}
