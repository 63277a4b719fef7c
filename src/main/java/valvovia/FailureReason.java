/*
 * Plain object whose string form is always the text Failed.
 */
package valvovia;

public class FailureReason {
    @Override
    public String toString() {
        return "Failed";
    }
}
