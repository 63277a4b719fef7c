/*
 * A Condition whose isEnabled returns false on every call.
 */
package valvovia;

public final class AlwaysFalseCondition implements Condition {
    @Override
    public final boolean isEnabled() {
        return false;
    }
}
