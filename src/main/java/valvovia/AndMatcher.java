/*
 * Character predicate that matches a char only when both wrapped predicates match it.
 */
package valvovia;

public final class AndMatcher extends CharPredicate {

    public final CharPredicate first;

    public final CharPredicate second;

    public AndMatcher(CharPredicate charPredicate, CharPredicate charPredicate2) {
        this.first = charPredicate;
        // A null second predicate fails here with NullPointerException; the first is stored
        // without a check.
        charPredicate2.getClass();
        this.second = charPredicate2;
    }

    @Override
    public final boolean apply(Object obj) {
        return matches((Character) obj);
    }

    @Override
    public final boolean matches(char c2) {
        // Short-circuits, so the second predicate is not consulted when the first fails.
        return this.first.matches(c2) && this.second.matches(c2);
    }

    @Override
    public final String toString() {
        return this.first + ".and(" + this.second + ")";
    }
}
