/*
 * Immutable wrapper holding a single outcome value.
 */
package valvovia;

public final class ResultHolder {
    public final Outcome value;

    public ResultHolder(Outcome outcome) {
        this.value = outcome;
    }
}
