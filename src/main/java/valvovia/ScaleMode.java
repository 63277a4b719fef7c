/*
 * Three scale modes, each with a lowercase string value: "fill", "no_scale" or "fit".
 */
package valvovia;

public enum ScaleMode {
    FILL("fill"),
    NO_SCALE("no_scale"),
    FIT("fit");


    ScaleMode(String str) {
        this.value = str;
    }

    public final String value;
}
