/*
 * Enum of three alignment choices, each with a lowercase text label.
 */
package valvovia;

public enum Alignment {
    START("start"),
    CENTER("center"),
    END("end");

    public final String label;

    private Alignment(String s1) {
        this.label = s1;
    }
}
