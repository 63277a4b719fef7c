/*
 * Contract for testing a Candidate with accepts and for reporting isEnabled.
 */
package valvovia;

public interface ItemFilter {
    boolean accepts(Candidate candidate);

    boolean isEnabled();
}
