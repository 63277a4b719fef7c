/*
 * View visibility states, each paired with its lowercase string name.
 */
package valvovia;

public enum ViewVisibility {
    VISIBLE("visible"),
    INVISIBLE("invisible"),
    GONE("gone");

    public final String value;

    ViewVisibility(String str) {
        this.value = str;
    }
}
