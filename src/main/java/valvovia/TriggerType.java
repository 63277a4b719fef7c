/*
 * Trigger kinds, each paired with its lowercase string value.
 */
package valvovia;

public enum TriggerType {
    ON_CONDITION("on_condition"),
    ON_VARIABLE("on_variable");

    public final String value;

    TriggerType(String str) {
        this.value = str;
    }
}
