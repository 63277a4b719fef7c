/*
 * Three merge modes, each carrying its lowercase label string.
 */
package valvovia;

public enum MergeMode {
    DEFAULT("default"),
    MERGE("merge"),
    EXCLUDE("exclude");

    public final String label;

    MergeMode(String str) {
        this.label = str;
    }
}
