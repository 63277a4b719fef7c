/*
 * Contract that resolves a FilterResult from a ContentClassifier and decides whether a
 * VerificationError is accepted.
 */
package valvovia;

public interface ContentFilter {
    FilterResult resolve(ContentClassifier classifier);
    boolean accepts(VerificationError verifyError);
}
