/*
 * Immutable holder that pairs a filter state with its UI state holder.
 */
package valvovia;

public final class ValuePair {
    public final FilterState first;
    public final FiltersUiStateHolder second;

    public ValuePair(FilterState first, FiltersUiStateHolder second) {
        this.first = first;
        this.second = second;
    }
}
