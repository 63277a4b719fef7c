/*
 * Two-state level, STABLE or UNSTABLE, with no fields or methods of its own.
 */
package valvovia;

public enum StabilityLevel {
    STABLE,
    UNSTABLE
}
