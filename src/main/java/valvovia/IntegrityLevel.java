/*
 * Three levels, in declaration order, from NONE to PRIVACY_AND_INTEGRITY.
 */
package valvovia;

public enum IntegrityLevel {
    NONE,
    INTEGRITY,
    PRIVACY_AND_INTEGRITY;

    IntegrityLevel() {
    }
}
