/*
 * Enumerates four consent modes: consent, legitimate interest, and a flexible variant of each.
 */
package valvovia;

public enum ConsentMode {
    CONSENT,
    LEGITIMATE_INTEREST,
    FLEXIBLE_CONSENT,
    FLEXIBLE_LEGITIMATE_INTEREST;

    ConsentMode() {
    }
}
