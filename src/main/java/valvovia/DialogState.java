/*
 * Immutable value that holds whether the dialog's confirm button should be enabled; equality,
 * hashing and the string form all rest on that single flag.
 */
package valvovia;

public final class DialogState {
    public final boolean needEnableConfirmButton;
    public DialogState(boolean needEnableConfirmButton) {
        this.needEnableConfirmButton = needEnableConfirmButton;
    }
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Null or any non-DialogState argument fails the instanceof check and gives false.
        if (!(other instanceof DialogState) || this.needEnableConfirmButton != ((DialogState) other).needEnableConfirmButton) {
            return false;
        }
        return true;
    }
    public final int hashCode() {
        return Boolean.hashCode(this.needEnableConfirmButton);
    }
    public final String toString() {
        return "DialogState(needEnableConfirmButton=" + this.needEnableConfirmButton + ")";
    }
}
