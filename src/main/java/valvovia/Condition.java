package valvovia;

/** A switch that is on or off (AlwaysFalseCondition). */
public interface Condition {
    boolean isEnabled();
}
