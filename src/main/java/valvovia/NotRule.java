/*
 * A negating selector pseudo-class: it matches a target only when none of its rules match, so an
 * empty rule list matches every target.
 */
package valvovia;

import java.util.List;

public final class NotRule implements PseudoClass {
    public List<SelectorRule> rules;

    @Override
    public final boolean matches(SelectorTarget target) {
        for (SelectorRule rule : this.rules) {
            if (SelectorMatcher.matches(rule, target)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return new StringBuilder("not(").append(this.rules).append(")").toString();
    }
}
