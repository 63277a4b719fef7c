/*
 * Two orientations, each carrying its lowercase name in value.
 */
package valvovia;

public enum Orientation {
    VERTICAL("vertical"),
    HORIZONTAL("horizontal");

    public final String value;

    Orientation(String str) {
        this.value = str;
    }
}
