/*
 * A two-state enum in which Off carries 0 and On carries 1 in value.
 */
package valvovia;

public enum ToggleState2 {
    Off(0),
    On(1);

    public final int value;

    ToggleState2(int i) {
        this.value = i;
    }
}
