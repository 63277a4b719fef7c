/*
 * Immutable pair of one primary and one secondary component, both fixed at construction.
 */
package valvovia;

public final class ResultPair {
    public final PrimaryComponent primary;
    public final SecondaryComponent secondary;

    public ResultPair(PrimaryComponent primary, SecondaryComponent secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
